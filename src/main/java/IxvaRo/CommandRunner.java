package IxvaRo;

import java.util.List;

/** Runs a procedure's request on its connection and reports its failure as an ApiException. */
public class CommandRunner {
	private final DriverConnection connection;
	private final ProcedureCallback callback;

	public CommandRunner(DriverConnection connection, ProcedureCallback callback) {
		this.connection = connection;
		this.callback = callback;
	}

	/** @param trace also write the callback's events to the connection's trace */
	public void run(boolean trace) throws ApiException {
		try {
			callback.closeTransfer();
			List<ParameterMap> events = trace ? callback.getEvents() : null;
			for (int i = 0; events != null && i < events.size(); i++) {
				StringBuilder text = new StringBuilder();
				for (int j = 0; j < events.get(i).getNames().size(); j++)
					text.append(j == 0 ? "" : ", ").append(events.get(i).getNames().get(j)).append('=').append(events.get(i).getValues().get(j));
				connection.trace(callback.getName(), text.toString());
			}
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new ApiException("Procedure", 0, e.getMessage(), e);
		}
	}
}
