package IxvaRo;

import java.util.List;

/** A statement that holds parameters. */
public interface PreparedParameterOwner {
	List<StatementParameter> getParameters();
}
