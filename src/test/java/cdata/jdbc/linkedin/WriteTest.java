package cdata.jdbc.linkedin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** INSERT, UPDATE, DELETE and batches, with the null/empty value rules. */
public class WriteTest {
	private static List<String> rows(Connection c, String sql) throws SQLException {
		ResultSet rs = c.createStatement().executeQuery(sql);
		List<String> rows = new ArrayList<String>();
		while (rs.next())
			rows.add(rs.getString(1) + "=" + rs.getString(2));
		return rows;
	}

	private static List<String> comments(Connection c) throws SQLException {
		return rows(c, "SELECT Id, Text FROM Comments WHERE UpdateId = 'urn:li:share:2'");
	}

	/** Inserts a comment on share:2; its new Id. */
	private static String insert(Statement st, String text) throws SQLException {
		assertEquals(1, st.executeUpdate("INSERT INTO Comments (UpdateId, CreatedBy, Text) VALUES ('urn:li:share:2', 'urn:li:organization:1', '" + text + "')", Statement.RETURN_GENERATED_KEYS));
		ResultSet keys = st.getGeneratedKeys();
		assertTrue(keys.next());
		return keys.getString("Id");
	}

	private static String where(String id) {
		return " WHERE UpdateId = 'urn:li:share:2' AND Id = '" + id + "' AND CreatedBy = 'urn:li:organization:1'";
	}

	private static void fails(Statement st, String sql, String message) {
		try {
			st.executeUpdate(sql);
			fail(sql);
		} catch (SQLException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void insertUpdateDeleteComment() throws Exception {
		try (Connection c = StandIn.connect("")) {
			Statement st = c.createStatement();
			String id = insert(st, "Hello");
			assertTrue(comments(c).contains(id + "=Hello"));
			assertEquals(1, st.executeUpdate("UPDATE Comments SET Text = 'Changed'" + where(id)));
			assertTrue(comments(c).contains(id + "=Changed"));
			assertEquals(1, st.executeUpdate("DELETE FROM Comments" + where(id)));
			assertFalse(comments(c).toString().contains(id + "="));
		}
	}

	@Test
	public void batchOfUpdates() throws Exception {
		try (Connection c = StandIn.connect("")) {
			PreparedStatement ps = c.prepareStatement("UPDATE Events SET VanityName = ? WHERE Id = ?");
			for (String id : new String[] { "9", "10" }) {
				ps.setString(1, "renamed-" + id);
				ps.setString(2, id);
				ps.addBatch();
			}
			assertArrayEquals(new int[] { 1, 1 }, ps.executeBatch());
			assertEquals("[9=renamed-9, 10=renamed-10]", rows(c, "SELECT Id, VanityName FROM Events WHERE OrganizerURN = 'urn:li:organization:1' AND Id IN ('9', '10')").toString());
		}
	}

	@Test
	public void refusals() throws Exception {
		try (Connection c = StandIn.connect("")) {
			Statement st = c.createStatement();
			String sql = "UPDATE Events SET VanityName = 'x' WHERE VanityName = 'acme-meetup'";
			st.addBatch(sql);
			try {
				st.executeBatch();
				fail();
			} catch (SQLException e) {
				assertEquals("The query cannot be executed: " + sql + " is not supported. Unable to execute the batch query. The filter must only compare primary keys with an '='. The column [VanityName] is either not a primary key or not compared with an '='.", e.getMessage());
			}
			fails(st, "INSERT INTO Comments (UpdateId, CreatedBy) VALUES ('urn:li:share:2', 'urn:li:person:abc')", "The column 'Text' is required to insert into the table 'Comments'.");
			fails(st, "UPDATE Comments SET Date = '2024-01-01'" + where("201"), "The column 'Date' of the table 'Comments' cannot be updated.");
		}
	}

	@Test
	public void nullAndEmptyValueRules() throws Exception {
		try (Connection c = StandIn.connect("NullValueAction=UpdateToEmpty;EmptyValueAction=IgnoreInUpdate")) {
			Statement st = c.createStatement();
			String id = insert(st, "Kept");
			st.executeUpdate("UPDATE Comments SET Text = ''" + where(id));
			assertTrue(comments(c).contains(id + "=Kept"));
			st.executeUpdate("UPDATE Comments SET Text = NULL" + where(id));
			assertTrue(comments(c).contains(id + "="));
			st.executeUpdate("DELETE FROM Comments" + where(id));
		}
		try (Connection c = StandIn.connect("EmptyValueAction=UpdateToNull")) {
			Statement st = c.createStatement();
			String id = insert(st, "Kept");
			st.executeUpdate("UPDATE Comments SET Text = ''" + where(id));
			assertTrue(comments(c).contains(id + "=null"));
			st.executeUpdate("DELETE FROM Comments" + where(id));
		}
	}
}
