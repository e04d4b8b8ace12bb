/*
 * Obtains a SPNEGO token through the shared GSS authentication flow. generateToken creates a
 * generator and hands it to GssAuthenticator.authenticate; the generator's acceptToken keeps a
 * copy of the token it receives. The token is returned if it is non-empty, otherwise a
 * DriverException is thrown. Log lines are appended with CRLF only when a log buffer was supplied.
 */
package IxvaRo;

import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

class SpnegoTokenGenerator extends GssAuthenticator {

	private static Oid spnegoOid;

	static {
		spnegoOid = null;
		try {
			// The standard SPNEGO mechanism OID. If it cannot be built, getMechanism returns null.
			spnegoOid = new Oid("1.3.6.1.5.5.2");
		} catch (GSSException ex) {

		}
	}

	private byte[] token = null;
	private StringBuffer log = null;

	@Override
	public Oid getMechanism() {
		return spnegoOid;
	}

	@Override
	public Oid getNameType() {
		return org.ietf.jgss.GSSName.NT_HOSTBASED_SERVICE;
	}

	@Override
	public byte[] acceptToken(byte[] token) {

		// A copy is kept so that generateToken can read it after authenticate returns.
		this.token = ByteUtils.copy(token);
		return null;
	}

	@Override
	public void appendLog(String logMessage) {
		if (log != null) {
			log.append(logMessage).append("\r\n");
		}
	}

	public static byte[] generateToken(String userIdentity,
			String principal, String serviceName,
			String jaasAppName, String jaasLoginModuleName, String jaasLoginConfig,
			String realm, boolean useKerberos, StringBuffer log) {

		SpnegoTokenGenerator generator = new SpnegoTokenGenerator();
		generator.log = log;

		GssAuthenticator.authenticate(generator,
				userIdentity, principal, serviceName,
				jaasAppName, jaasLoginModuleName, jaasLoginConfig,
				realm, useKerberos);

		// A null or zero-length token is treated as failure.
		if (generator.token != null && generator.token.length > 0) {
			return generator.token;
		}

		throw new DriverException(0,
				"Cannot get SPNEGO/Kerberos authentication token.");
	}

}
