package cdata.jdbc.linkedin;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Random;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stored procedures through JDBC against the LinkedIn API stand-in. */
public class ProceduresTest {
	/**
	 * One connection, opened once for the whole class, is shared by every test.
	 */
	static Connection conn;

	@BeforeClass
	public static void connect() throws Exception {
		// The OAuth procedures use the client id, the secret and CallbackURL; CallbackURL comes
		// back percent-encoded as redirect_uri.
		conn = StandIn.connect("CompanyId=1;OAuthClientId=standin-client-id;OAuthClientSecret=standin-client-secret;CallbackURL=http://localhost:33333");
	}

	/**
	 * Prefixes EXEC, requires at least one row and leaves the result set on the first row.
	 */
	static ResultSet exec(String sql) throws SQLException {
		ResultSet rs = conn.createStatement().executeQuery("EXEC " + sql);
		assertTrue(rs.next());
		return rs;
	}

	/**
	 * Gives the error message; an AssertionError is thrown if the procedure succeeds.
	 */
	static String error(String sql) {
		try {
			conn.createStatement().execute("EXEC " + sql);
		} catch (SQLException e) {
			return e.getMessage();
		}
		throw new AssertionError("no error: " + sql);
	}

	@Test
	public void createEvent() throws Exception {
		String event = "CreateEvent Name='Webinar', OrganizerURN='urn:li:organization:1', Type='ONLINE_EXTERNAL', StartsAt='2025-03-01T10:00:00Z'";
		// StartsAt carries half a second, which must survive the round trip.
		String id = exec(event.replace(":00Z", ":00.5Z") + ", URL='https://example.com/w'").getString("Id");
		ResultSet rs = conn.createStatement().executeQuery("SELECT StartsAt FROM Events WHERE OrganizerURN = 'urn:li:organization:1' AND Id = '" + id + "'");
		assertTrue(rs.next());
		// 2025-03-01T10:00:00Z is 1740823200000 ms; the half second adds 500.
		assertEquals(1740823200500L, rs.getTimestamp(1).getTime());
		// The same event without URL is refused.
		assertTrue(error(event).contains("The 'URL' parameter must be specified"));
	}

	@Test
	public void uploadVideo() throws Exception {
		// 9 × 1 048 576 + 5 = 9 437 189 bytes; seed 7 makes the data repeatable.
		byte[] data = new byte[9 << 20 | 5];
		new Random(7).nextBytes(data);
		CallableStatement call = conn.prepareCall("{call UploadVideo(OwnerURN => ?, HasCaptions => ?, FileData => ?)}");
		call.setString(1, "urn:li:organization:1");
		call.setString(2, "true");
		call.setString(3, Base64.getEncoder().encodeToString(data));
		ResultSet rs = call.executeQuery();
		assertTrue(rs.next());
		String urn = rs.getString("VideoURN");
		assertArrayEquals(data, Base64.getDecoder().decode(exec("DownloadAsset URN='" + urn + "'").getString("FileData")));
		assertEquals("true", exec("UploadVideoCaptions UploadURL='" + rs.getString("CaptionsUploadURL") + "', FileData='MQo='").getString("Success"));

		String owner = "UploadVideo OwnerURN='urn:li:organization:1'";
		// Exactly one data source is taken: none fails, and so do two.
		assertTrue(error(owner).contains("Only 1 parameter at a time"));
		assertTrue(error(owner + ", FileData='AQID', LocalFile='pom.xml'").contains("Only 1 parameter at a time"));
		// A stream is taken together with its size.
		PreparedStatement ps = conn.prepareStatement("EXEC " + owner + ", FileStream = ?, FileStreamSize = ?");
		ps.setObject(1, new ByteArrayInputStream(data));
		ps.setLong(2, data.length);
		rs = ps.executeQuery();
		assertTrue(rs.next());
		assertArrayEquals(data, Base64.getDecoder().decode(exec("DownloadAsset URN='" + rs.getString("VideoURN") + "'").getString("FileData")));
		// A stream without FileStreamSize is refused.
		ps = conn.prepareStatement("EXEC " + owner + ", FileStream = ?");
		ps.setObject(1, new ByteArrayInputStream(data));
		try {
			ps.execute();
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage().contains("'FileStreamSize' parameter must be specified"));
		}
	}

	@Test
	public void uploadAndDownloadAssets() throws Exception {
		File f = File.createTempFile("asset", ".png");
		Files.write(f.toPath(), new byte[] { 1, 2, 3 });
		String img = exec("UploadImage OwnerURN='urn:li:person:abc', IsEventBackground='true', LocalFile='" + f + "'").getString("ImageURN");
		assertTrue(img.startsWith("urn:li:image:"));
		// An event background owned by an organization is refused; the message names the
		// urn:li:person: form.
		assertTrue(error("UploadImage OwnerURN='urn:li:organization:1', IsEventBackground='true', FileData='AQID'").contains("urn:li:person:"));
		String download = "DownloadAsset URN='" + img + "', LocalFile='" + f + "'";
		// An existing local file is not replaced unless Overwrite='true'.
		assertTrue(error(download).contains("set the 'Overwrite' parameter"));
		assertEquals("true", exec(download + ", Overwrite='true'").getString("Success"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(f.toPath()));
		f.delete();

		String doc = exec("UploadDocument OwnerURN='urn:li:organization:1', FileData='JVBERi0xLjQ='").getString("DocumentURN");
		assertEquals("JVBERi0xLjQ=", exec("DownloadAsset URN='" + doc + "'").getString("FileData"));
	}

	@Test
	public void oauth() throws Exception {
		// The space in Scope becomes "+" in the URL.
		assertEquals("https://www.linkedin.com/oauth/v2/authorization?response_type=code&client_id=standin-client-id"
				+ "&redirect_uri=http%3A%2F%2Flocalhost%3A33333&state=s1&scope=r_liteprofile+w_member_social",
				exec("GetOAuthAuthorizationURL Scope='r_liteprofile w_member_social', State='s1'").getString("URL"));
		ResultSet t = exec("GetOAuthAccessToken AuthMode='WEB', Verifier='standin-auth-code'");
		// 5 184 000 seconds is 60 days.
		assertEquals("5184000", t.getString("ExpiresIn"));
		String refresh = t.getString("OAuthRefreshToken");
		ResultSet r = exec("RefreshOAuthAccessToken OAuthRefreshToken='" + refresh + "'");
		// Refreshing keeps the refresh token and gives a new access token.
		assertEquals(refresh, r.getString("OAuthRefreshToken"));
		assertNotEquals(t.getString("OAuthAccessToken"), r.getString("OAuthAccessToken"));
		// the new token is one the API takes
		assertTrue(StandIn.connect("OAuthAccessToken=" + r.getString("OAuthAccessToken")).createStatement().executeQuery("SELECT * FROM sys_connect").next());
		assertEquals("The provided refresh token is invalid", error("RefreshOAuthAccessToken OAuthRefreshToken='wrong'"));
	}

	@Test
	public void systemProcedures() throws Exception {
		conn.createStatement().execute("EXEC SYS_CLEARMETADATACACHE CacheType='All'");
		// After the cache is cleared, the column metadata is still there.
		assertTrue(conn.getMetaData().getColumns(null, null, "Comments", "Text").next());
		assertTrue(error("SYS_ACTIVATELICENSE ProductKey='K', FileLocation='target/licence.lic'").contains("licence server"));
		// The failed activation leaves no licence file behind.
		assertFalse(new File("target/licence.lic").exists());
	}
}
