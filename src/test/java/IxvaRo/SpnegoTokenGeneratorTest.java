package IxvaRo;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.junit.Test;

public class SpnegoTokenGeneratorTest {

	@Test
	public void tokenFromKdcAndErrorWithoutKdc() throws Exception {
		File dir = new File("target/kdc");
		dir.mkdirs();
		// Binding port 0 lets the OS choose a free port; the socket is closed again so the KDC can
		// bind that port.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		SimpleKdcServer kdc = new SimpleKdcServer();
		kdc.setWorkDir(dir);
		kdc.setKdcHost("localhost");
		kdc.setKdcRealm("EXAMPLE.COM");
		kdc.setAllowUdp(false);
		kdc.setKdcTcpPort(port);
		kdc.init();
		kdc.start();
		File keytab = new File(dir, "client.keytab"), jaas = new File(dir, "jaas.conf");
		// Removes a keytab left from an earlier run before the client key is exported into it.
		keytab.delete();
		kdc.createPrincipal("client", "secret-1");
		kdc.createPrincipal("HTTP/localhost", "secret-2");
		kdc.exportPrincipal("client", keytab);
		// The JVM's Kerberos settings are pointed at the krb5.conf in the KDC work dir.
		System.setProperty("java.security.krb5.conf", new File(dir, "krb5.conf").getAbsolutePath());
		FileWriter w = new FileWriter(jaas);
		w.write("Client { com.sun.security.auth.module.Krb5LoginModule required useKeyTab=true keyTab=\""
				+ keytab.getAbsolutePath() + "\" principal=\"client@EXAMPLE.COM\" doNotPrompt=true; };\n");
		w.close();
		StringBuffer log = new StringBuffer();
		try {
			byte[] token = SpnegoTokenGenerator.generateToken(null, "client", "HTTP@localhost", "Client", null,
					jaas.getPath(), "EXAMPLE.COM", false, log);
			assertEquals(log.toString(), 0x60, token[0]); // GSS-API InitialContextToken
		} finally {
			kdc.stop();
		}
		// With the KDC stopped, the same call must fail with a DriverException.
		try {
			SpnegoTokenGenerator.generateToken(null, "client", "HTTP@localhost", "Client", null, jaas.getPath(),
					"EXAMPLE.COM", false, log);
			fail();
		} catch (DriverException e) {
			assertEquals("Cannot get SPNEGO/Kerberos authentication token.", e.getMessage());
		}
	}
}
