package cdata.jdbc.linkedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Connecting, metadata and prepared statements, and the WHERE rules the SELECT path rests on. */
public class EngineTest {
	/**
	 * Gives one string per row: the named columns joined with ".", where a SQL NULL shows as
	 * "null".
	 */
	private static List<String> values(ResultSet rs, String... columns) throws SQLException {
		List<String> values = new ArrayList<String>();
		while (rs.next()) {
			StringBuilder s = new StringBuilder();
			for (String c : columns)
				s.append(s.length() > 0 ? "." : "").append(rs.getString(c));
			values.add(s.toString());
		}
		return values;
	}

	/**
	 * The query must throw, and the message must match exactly.
	 */
	private static void fails(Statement st, String sql, String message) {
		try {
			st.executeQuery(sql);
			fail(sql);
		} catch (SQLException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void connectTestsTheToken() throws Exception {
		try (Connection c = StandIn.connect("CompanyId=1")) {
			ResultSet rs = c.createStatement().executeQuery("SELECT * FROM sys_connect");
			// sys_connect gives exactly one row, with Success true.
			assertTrue(rs.next() && rs.getBoolean("Success") && !rs.next());
		}
		// The token "refused" is rejected, so sys_connect fails.
		try (Connection c = DriverManager.getConnection("jdbc:linkedin:OAuthAccessToken=refused")) {
			fails(c.createStatement(), "SELECT * FROM sys_connect", "Invalid access token");
		}
	}

	@Test
	public void metadataComesFromTheCatalog() throws Exception {
		try (Connection c = StandIn.connect("")) {
			DatabaseMetaData md = c.getMetaData();
			List<String> tables = values(md.getTables(null, null, "%", null), "TABLE_TYPE", "TABLE_NAME", "REMARKS");
			assertEquals(22, tables.size());
			assertTrue(tables.contains("TABLE.Comments.Query Comments data for Posts in the Organization Pages that you administer."));
			// DATA_TYPE holds java.sql.Types codes: 12 is VARCHAR and 93 is TIMESTAMP.
			assertEquals(Arrays.asList("Id.12", "UpdateId.12", "Text.12", "CreatedBy.12", "Date.93", "Mentions.12"),
					values(md.getColumns(null, null, "Comments", null), "COLUMN_NAME", "DATA_TYPE"));
			assertEquals(Arrays.asList("Id.PK_Comments"), values(md.getPrimaryKeys(null, null, "Comments"), "COLUMN_NAME", "PK_NAME"));
			assertEquals(Arrays.asList("PK_Comments.Id.1"), values(md.getIndexInfo(null, null, "Comments", false, false), "INDEX_NAME", "COLUMN_NAME", "ORDINAL_POSITION"));
			ResultSet ix = c.createStatement().executeQuery("SELECT * FROM sys_indexes WHERE TableName='Comments'");
			// Column 6 of sys_indexes is IsPrimary, typed BOOLEAN.
			assertEquals(Types.BOOLEAN, ix.getMetaData().getColumnType(6));
			assertEquals(Arrays.asList("PK_Comments.Id.true"), values(ix, "IndexName", "ColumnName", "IsPrimary"));
			List<String> procedures = values(md.getProcedures(null, null, "%"), "PROCEDURE_NAME");
			assertEquals(10, procedures.size());
			// SYS_CLEARMETADATACACHE can be run with EXEC but is not listed among the 10
			// procedures.
			assertFalse(procedures.contains("SYS_CLEARMETADATACACHE"));
			List<String> inputs = values(md.getProcedureColumns(null, null, "CreateEvent", "%"), "COLUMN_NAME", "COLUMN_TYPE", "NULLABLE");
			// COLUMN_TYPE 1 is procedureColumnIn and 3 is procedureColumnResult; NULLABLE 0 is
			// procedureNoNulls and 1 is procedureNullable. Name is therefore a required input,
			// Description an optional input, and Id a result column.
			assertEquals(Arrays.asList("Name.1.0", "Description.1.1", "Id.3.1"), Arrays.asList(inputs.get(0), inputs.get(3), inputs.get(inputs.size() - 1)));
			fails(c.createStatement(), "SELECT * FROM Nope", "The table 'Nope' does not exist.");
		}
	}

	@Test
	public void preparedParametersMustBeBound() throws Exception {
		try (Connection c = StandIn.connect("")) {
			PreparedStatement ps = c.prepareStatement("SELECT ColumnName FROM sys_indexes WHERE TableName = ? AND ColumnName IN (?, 'Id')");
			ps.setString(1, "OrganizationAuthorizationActions");
			// With parameter 2 unbound, execution fails and names the first unbound index.
			try {
				ps.executeQuery();
				fail();
			} catch (SQLException e) {
				assertEquals("Parameter 2 is not bound.", e.getMessage());
			}
			ps.setString(2, "MemberURN");
			assertEquals(Arrays.asList("MemberURN"), values(ps.executeQuery(), "ColumnName"));
			assertEquals(2, ps.getParameterMetaData().getParameterCount());
			assertEquals(Types.VARCHAR, ps.getParameterMetaData().getParameterType(2));
			// A plain Statement has no way to bind "?", so the placeholder is reported as unbound.
			fails(c.createStatement(), "SELECT * FROM sys_indexes WHERE TableName = ?", "Parameter 1 is not bound.");
		}
	}

	@Test
	public void whereAppliesEveryConditionToTheRows() throws Exception {
		try (Connection c = StandIn.connect("")) {
			Statement st = c.createStatement();
			// The alias T is the column label that values() reads.
			assertEquals(Arrays.asList("OrganizationAuthorizationActions.OrganizationURN", "OrganizationAuthorizationActions.AuthorizationAction",
					"OrganizationLocations.GeoLocationURN", "Videos.URN"),
					values(st.executeQuery("SELECT TableName AS T, ColumnName FROM sys_indexes WHERE (TableName LIKE 'organization%' AND NOT ColumnName IN ('MemberURN', 'Id'))"
							+ " OR (TableName = 'Videos' AND Type IS NOT NULL) OR SortOrder IS NULL"), "T", "ColumnName"));
			// 'Comments' < 'CompanyDetails' because 'm' sorts before 'p' after the shared "Com".
			// 10 > 9 is true for every row.
			assertEquals(Arrays.asList("Comments"), values(st.executeQuery("SELECT TableName FROM sys_indexes WHERE IsUnique = TRUE AND TableName < 'CompanyDetails' AND 10 > 9"), "TableName"));
			// setMaxRows(2) cuts the result to 2 rows even though more rows match.
			st.setMaxRows(2);
			assertEquals(2, values(st.executeQuery("SELECT * FROM sys_indexes WHERE NOT (IsPrimary = FALSE)"), "IndexName").size());
			// The error names the table as 'Sys_Indexes', not as it was typed in the query.
			fails(st, "SELECT Nope FROM sys_indexes", "The table 'Sys_Indexes' has no column 'Nope'.");
			// After IS only NULL or NOT NULL is accepted.
			fails(st, "SELECT * FROM sys_indexes WHERE TableName IS 'x'", "Syntax error: 'NULL' expected at 'x'.");
		}
	}
}
