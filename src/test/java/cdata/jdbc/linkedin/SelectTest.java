package cdata.jdbc.linkedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import IxvaRo.ApiException;
import IxvaRo.DriverConnection;
import IxvaRo.LinkedInPagedSource;
import IxvaRo.LinkedInQueryProcessor;
import IxvaRo.ParameterMap;
import IxvaRo.RestResponse;
import IxvaRo.RowListener;

import org.junit.Test;

/** SELECT from the tables and views (op linkedinadoSelect) against the LinkedIn API stand-in. */
public class SelectTest {
	/** The rows as "a|b;c|d". */
	private static String query(String props, String sql) throws Exception {
		StringBuilder b = new StringBuilder();
		try (Connection c = StandIn.connect(props); ResultSet rs = c.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				b.append(b.length() == 0 ? "" : ";");
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					b.append(i == 1 ? "" : "|").append(rs.getString(i));
			}
		}
		return b.toString();
	}

	/**
	 * Wrapping in ";" matches whole rows only, so "1|a" is not found inside "11|a".
	 */
	private static void assertContains(String rows, String... expected) {
		for (String row : expected)
			assertTrue(row + " not in " + rows, (";" + rows + ";").contains(";" + row + ";"));
	}

	@Test
	public void organizationsCompanyListAndLocations() throws Exception {
		assertEquals("1|Acme Corp;2|Globex Ltd", query("", "SELECT Id, Name FROM Organizations WHERE Id IN ('1', '2')"));
		assertEquals("2|globex", query("", "SELECT Id, VanityName FROM Organizations WHERE VanityName = 'globex'"));
		// One row per organization and role, so organization 2 appears twice.
		assertEquals("urn:li:organization:1|ADMINISTRATOR|APPROVED;urn:li:organization:2|DIRECT_SPONSORED_CONTENT_POSTER|APPROVED;urn:li:organization:2|ADMINISTRATOR|REQUESTED",
				query("", "SELECT Id, Role, State FROM CompanyList"));
		// No WHERE: the organization comes from the CompanyId connection property.
		assertEquals("San Francisco|1|acme-corp;London|1|acme-corp", query("CompanyId=1", "SELECT City, OrganizationId, OrganizationVanityName FROM OrganizationLocations"));
	}

	@Test
	public void commentsAndIndustriesAcrossPages() throws Exception {
		// With Pagesize=2 the 5 comments span three pages and keep their order. Several mentions
		// are joined with ",", and none gives null.
		assertEquals("101|urn:li:organization:1|urn:li:share:1;102|urn:li:person:abc,urn:li:organization:2|urn:li:share:1;103|null|urn:li:share:1;104|null|urn:li:share:1;105|urn:li:organization:1|urn:li:share:1",
				query("Pagesize=2", "SELECT Id, Mentions, UpdateId FROM Comments WHERE UpdateId = 'urn:li:share:1'"));
		assertEquals("Congrats Ada and Globex|urn:li:person:xyz", query("", "SELECT Text, CreatedBy FROM Comments WHERE UpdateId = 'urn:li:share:1' AND Id = '102'"));
		// 11 industries read two per page, across six pages.
		assertEquals("4|6|urn:li:industry:4;6|1594|urn:li:industry:6;1594|null|urn:li:industry:1594;96|1810|urn:li:industry:96;1810|null|urn:li:industry:1810;41|43|urn:li:industry:41;43|null|urn:li:industry:43;"
				+ "1|null|urn:li:industry:1;3|null|urn:li:industry:3;5|null|urn:li:industry:5;7|null|urn:li:industry:7",
				query("Pagesize=2", "SELECT Id, ParentId, URN FROM Industries"));
		// without Pagesize the API's own page size (10) leaves a second page
		assertEquals(11, query("", "SELECT Id FROM Industries").split(";").length);
	}

	@Test
	public void pageStatisticsByFacet() throws Exception {
		String rows = query("", "SELECT Category, Type, AllPageViews, CompanyId FROM CompanyPageStatistics WHERE CompanyId = '1'");
		assertContains(rows, "totalPageStatistics|null|900|1", "Seniority|Senior|300|1", "Function|Engineering|90|1", "IndustryV2|Software Development|250|1",
				"GeoCountry|urn:li:geo:103644278|600|1", "StaffCountRange|SIZE_11_TO_50|180|1");
		// The six facet rows checked above are among the 9 rows.
		assertEquals(9, rows.split(";").length);
		// Only "Month" remains once every "Month;" is removed, so all 9 rows are monthly.
		assertEquals("Month", query("", "SELECT TimeGranularity FROM CompanyPageStatistics WHERE CompanyId = '1'").replaceAll("(Month;)+", ""));
	}

	/** A recoverable error once the rows with the required fields are read: the rows stay, the error is a warning. */
	@Test
	public void recoverableErrorAfterRowsBecomesWarning() throws Exception {
		try (Connection c = StandIn.connect("")) {
			DriverConnection conn = c.unwrap(DriverConnection.class);
			// A source that hands over one row and then fails with HTTP 503.
			RestResponse r = new RestResponse(conn.getSettings()) {
				@Override
				public void runQuery(LinkedInPagedSource source, ParameterMap parameters, RowListener listener) throws ApiException {
					getRow().put("id", "4");
					listener.processRow(getRow());
					throw new ApiException("HTTP", 503, "Service Unavailable", null);
				}
			};
			r.setAttribute("connection", conn);
			r.setAttribute("table", "Industries");
			// The processor keeps the row already read and stores the ApiException under "warning"
			// instead of throwing.
			new LinkedInQueryProcessor().execute(r);
			assertEquals(1, r.getRows().size());
			assertEquals("Service Unavailable", ((ApiException) r.getObject("warning")).getMessage());
		}
	}

	@Test
	public void followerStatisticsAndCount() throws Exception {
		assertContains(query("CompanyId=1", "SELECT Category, Type, OrganicFollowerCount, PaidFollowerCount FROM CompanyFollowerStatistics"),
				"Seniority|Senior|40|2", "Function|Accounting|30|0", "AssociationType|EMPLOYEE|15|0", "IndustryV2|Software Development|50|2");
		assertEquals("1234", query("CompanyId=1", "SELECT FirstDegreeSize FROM OrganizationFollowerCount"));
		// Without CompanyId this view fails before any row is read.
		try {
			query("", "SELECT FirstDegreeSize FROM OrganizationFollowerCount");
			fail();
		} catch (SQLException e) {
			assertEquals("Company Id is required to use the OrganizationFollowerCount view. Make sure you specified the Company Id in the connection string. You can query the CompanyList table for a valid Company Id.", e.getMessage());
		}
	}

	@Test
	public void timeRangeFiltersGoToTheApi() throws Exception {
		// The start is given as a date and the end as a UTC date-time; one monthly row,
		// 2024-12-01, comes back.
		assertEquals("1890|2024-12-01|MONTH", query("CompanyId=1", "SELECT AllPageViews, ReportTimeRangeStart, TimeGranularity FROM CompanyPageStatistics "
				+ "WHERE ReportTimeRangeStart >= '2024-12-01' AND ReportTimeRangeEnd = '2025-01-01T00:00:00Z' AND TimeGranularity = 'MONTH'"));
		// Three daily followerGains rows fall in the given range.
		assertEquals("followerGains|3;followerGains|6;followerGains|9", query("CompanyId=1", "SELECT Category, OrganicFollowerCount FROM CompanyFollowerStatistics "
				+ "WHERE ReportTimeRangeStart = '2024-12-29' AND ReportTimeRangeEnd = '2025-01-01'"));
		assertEquals("30|DAY|urn:li:ugcPost:3;45|DAY|urn:li:ugcPost:3;15|DAY|urn:li:ugcPost:3", query("", "SELECT Viewers, TimeGranularity, UGCPostId FROM VideoViewerStatistics "
				+ "WHERE UGCPostId = 'urn:li:ugcPost:3' AND TimeGranularity = 'DAY' AND TimeRangeStart = '2024-12-29' AND TimeRangeEnd = '2025-01-01'"));
	}

	@Test
	public void profilesAndVideos() throws Exception {
		// Without a filter Profiles gives one row, the person abc; another profile is reached by
		// Id.
		assertEquals("abc|Ada|urn:li:person:abc", query("", "SELECT Id, FirstName, URN FROM Profiles"));
		assertEquals("Turing", query("", "SELECT LastName FROM Profiles WHERE Id = 'xyz'"));
		assertEquals("urn:li:video:1|42000|AVAILABLE|urn:li:organization:1", query("", "SELECT URN, Duration, Status, OwnerURN FROM Videos WHERE URN = 'urn:li:video:1'"));
	}
}
