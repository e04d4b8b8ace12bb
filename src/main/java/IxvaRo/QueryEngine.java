package IxvaRo;

/** Runs SQL commands for one connection. */
public class QueryEngine {
	private final DriverConnection conn;

	public QueryEngine(DriverConnection conn) {
		this.conn = conn;
	}

	// Issue C: parse the command, find its table or procedure in the connection's ResourceCatalog and run its op.
	public QueryResult execute(QueryOptions opt) throws Exception {
		throw SQLExceptions.unsupported("Running " + opt.command.getCommandType() + " commands");
	}
}
