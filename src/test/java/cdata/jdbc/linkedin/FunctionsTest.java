package cdata.jdbc.linkedin;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.Test;

/** SQL functions on the result rows and the LAST_90_DAYS macro, against the LinkedIn API stand-in. */
public class FunctionsTest {
	private static final String COMMENT = " FROM Comments WHERE UpdateId = 'urn:li:share:2'";

	@Test
	public void atanAndDateTruncOnRows() throws Exception {
		try (Connection c = StandIn.connect("")) {
			PreparedStatement ps = c.prepareStatement("SELECT ATAN(?) AS a, DATE_TRUNC2('month', Date), Date" + COMMENT);
			ps.setInt(1, 1);
			ResultSet rs = ps.executeQuery();
			assertEquals(Types.DOUBLE, rs.getMetaData().getColumnType(1));
			assertEquals(Types.TIMESTAMP, rs.getMetaData().getColumnType(2));
			assertTrue(rs.next());
			// atan(1) = π/4.
			assertEquals(Math.PI / 4, rs.getDouble("a"), 1e-12);
			// 1733101200000 ms is 2024-12-02 01:00:00 UTC; truncating it to the month gives
			// 2024-12-01 00:00:00, which Timestamp.valueOf reads in the JVM's zone.
			assertEquals(Timestamp.valueOf("2024-12-01 00:00:00"), rs.getObject(2));
			assertEquals(new Timestamp(1733101200000L), rs.getTimestamp(3));
			// DATE_TRUNC2 rejects an unknown date part, and ATAN takes exactly one argument.
			for (String[] bad : new String[][] { { "DATE_TRUNC2('fortnight', Date)", "Invalid date-part string." },
					{ "ATAN(1, 2)", "The function ATAN takes 1 to 1 arguments, but 2 were given." } })
				try {
					c.createStatement().executeQuery("SELECT " + bad[0] + COMMENT).next();
					fail(bad[0]);
				} catch (SQLException e) {
					assertEquals(bad[1], e.getMessage());
				}
		}
	}

	/** The rows of a time column, each checked to be within the last 90 days. */
	private static int recentRows(String props, String sql) throws Exception {
		int n = 0;
		try (Connection c = StandIn.connect(props); ResultSet rs = c.createStatement().executeQuery(sql)) {
			for (; rs.next(); n++)
				assertTrue(rs.getTimestamp(1).getTime() > System.currentTimeMillis() - 91 * 86400000L);
		}
		return n;
	}

	@Test
	public void last90DaysChoosesRowsByDate() throws Exception {
		// a time range the API takes: the 5 daily rows before today, none of the 2024 rows
		assertEquals(5, recentRows("CompanyId=1", "SELECT UsageStartTime FROM CompanyPageStatistics WHERE ReportTimeRangeStart = LAST_90_DAYS"));
		// a column the API does not filter on: the rows filtered, 3 of 13 days
		assertEquals(3, recentRows("", "SELECT IntervalStartTime FROM VideoViewerStatistics WHERE UGCPostId = 'urn:li:ugcPost:3' "
				+ "AND TimeGranularity = 'DAY' AND TimeRangeStart >= '2024-01-01' AND IntervalStartTime = LAST_90_DAYS"));
	}
}
