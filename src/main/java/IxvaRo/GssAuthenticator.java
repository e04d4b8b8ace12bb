package IxvaRo;

import java.io.File;
import java.net.URI;
import java.security.PrivilegedExceptionAction;
import java.security.URIParameter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * GSS-API client: a JAAS (Kerberos) login, then the security context loop, which hands each token to
 * acceptToken() until the context is established or no reply comes back.
 */
abstract class GssAuthenticator {

	public abstract Oid getMechanism();

	public abstract Oid getNameType();

	/** Takes a token for the server; returns the server's reply, or null when there is none. */
	public abstract byte[] acceptToken(byte[] token);

	public abstract void appendLog(String message);

	/**
	 * Logs in with the JAAS entry jaasAppName of the file jaasLoginConfig, or else with jaasLoginModuleName
	 * (Krb5LoginModule by default) on the ticket cache of principal. userIdentity, when given, names the
	 * credential to use. Failures are logged through appendLog.
	 */
	static void authenticate(final GssAuthenticator cb, final String userIdentity, String principal, final String serviceName,
			String jaasAppName, String jaasLoginModuleName, String jaasLoginConfig, String realm, final boolean useKerberos) {
		try {
			if (!MiscUtils.isEmpty(principal) && principal.indexOf('@') < 0 && !MiscUtils.isEmpty(realm))
				principal += "@" + realm;
			Configuration conf;
			if (!MiscUtils.isEmpty(jaasLoginConfig)) {
				URI uri = new File(jaasLoginConfig).toURI();
				conf = Configuration.getInstance("JavaLoginConfig", new URIParameter(uri));
			} else {
				final String module = MiscUtils.isEmpty(jaasLoginModuleName) ? "com.sun.security.auth.module.Krb5LoginModule" : jaasLoginModuleName;
				final Map<String, String> options = new HashMap<String, String>();
				options.put("useTicketCache", "true");
				options.put("doNotPrompt", "true");
				if (!MiscUtils.isEmpty(principal))
					options.put("principal", principal);
				conf = new Configuration() {
					@Override
					public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
						return new AppConfigurationEntry[] { new AppConfigurationEntry(module, AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
					}
				};
			}
			LoginContext login = new LoginContext(MiscUtils.isEmpty(jaasAppName) ? "Kerberos" : jaasAppName, null, null, conf);
			login.login();
			cb.appendLog("Logged in as " + new ArrayList<Object>(login.getSubject().getPrincipals()));
			Subject.doAs(login.getSubject(), new PrivilegedExceptionAction<Object>() {
				@Override
				public Object run() throws GSSException {
					GSSManager manager = GSSManager.getInstance();
					Oid mech = useKerberos ? new Oid("1.2.840.113554.1.2.2") : cb.getMechanism();
					GSSCredential cred = MiscUtils.isEmpty(userIdentity) ? null : manager.createCredential(
							manager.createName(userIdentity, GSSName.NT_USER_NAME), GSSCredential.DEFAULT_LIFETIME, mech, GSSCredential.INITIATE_ONLY);
					GSSContext context = manager.createContext(manager.createName(serviceName, cb.getNameType()), mech, cred, GSSContext.DEFAULT_LIFETIME);
					byte[] token = new byte[0];
					while (token != null && !context.isEstablished()) {
						token = context.initSecContext(token, 0, token.length);
						if (token != null) {
							cb.appendLog("Token of " + token.length + " bytes for " + serviceName);
							token = cb.acceptToken(token);
						}
					}
					context.dispose();
					return null;
				}
			});
		} catch (Exception e) {
			cb.appendLog("Authentication failed: " + (e.getCause() != null ? e.getCause() : e));
		}
	}
}
