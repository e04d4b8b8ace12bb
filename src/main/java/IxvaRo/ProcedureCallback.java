package IxvaRo;

import java.util.List;

/** The work CommandRunner does for a procedure: perform the request, then hand over its events. */
public interface ProcedureCallback {
	/**
	 * Ends the request's transfer, and the events are read after it.
	 */
	void closeTransfer() throws Exception;

	/** Rows describing what the request did (may be null). */
	List<ParameterMap> getEvents() throws Exception;

	String getName();
}
