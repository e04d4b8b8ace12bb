package IxvaRo;

import java.sql.Connection;
import java.sql.SQLException;

import cdata.jdbc.linkedin.LinkedInPooledConnection;

/**
 * The connection a LinkedInPooledConnection hands out: every call goes to the physical connection,
 * but close() gives it back to the pool (the owner tells its listeners connectionClosed).
 */
public class PooledConnectionHandle extends ConnectionWrapper {
	private final LinkedInPooledConnection owner;
	private boolean closed;

	public PooledConnectionHandle(Connection physical, LinkedInPooledConnection owner) {
		super(physical);
		this.owner = owner;
	}

	public void close() {
		if (!closed) {
			closed = true;
			owner.fireConnectionEvent(1, null);
		}
	}

	public boolean isClosed() throws SQLException {
		return closed || super.isClosed();
	}
}
