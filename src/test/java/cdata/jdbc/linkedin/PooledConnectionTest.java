package cdata.jdbc.linkedin;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import org.junit.Test;

public class PooledConnectionTest {

	@Test
	public void handleClosesBackToPoolAndTellsListeners() throws Exception {
		LinkedInConnectionPoolDataSource ds = new LinkedInConnectionPoolDataSource();
		ds.setURL("jdbc:linkedin:OAuthAccessToken=t;CompanyId=1");
		PooledConnection pc = ds.getPooledConnection();
		final List<String> events = new ArrayList<String>();
		ConnectionEventListener l = new ConnectionEventListener() {
			public void connectionClosed(ConnectionEvent e) {
				events.add("closed");
			}

			public void connectionErrorOccurred(ConnectionEvent e) {
				events.add("error " + e.getSQLException().getMessage());
			}
		};
		pc.addConnectionEventListener(l);
		Connection h = pc.getConnection();
		// The physical connection behind the handle, used to check that it outlives the handle.
		Connection physical = h.unwrap(IxvaRo.DriverConnection.class);
		// Closing the handle sends connectionClosed but leaves the physical connection open.
		h.close();
		assertTrue(h.isClosed());
		assertEquals("[closed]", events.toString());
		assertFalse(physical.isClosed());
		// Each getConnection() gives a new handle over the same physical connection.
		Connection h2 = pc.getConnection();
		assertNotSame(h, h2);
		assertFalse(h2.isClosed());
		// Closing the pooled connection closes the physical one and brings the second "closed"
		// event.
		pc.close();
		assertTrue(physical.isClosed());
		// a closed pooled connection has no physical connection: asking for one is an error
		pc.addConnectionEventListener(l);
		try {
			pc.getConnection();
			fail();
		} catch (java.sql.SQLException e) {
			assertEquals("Invalid physical connection.", e.getMessage());
		}
		// The error is reported once, even though l was added a second time.
		assertEquals("[closed, closed, error Invalid physical connection.]", events.toString());
	}
}
