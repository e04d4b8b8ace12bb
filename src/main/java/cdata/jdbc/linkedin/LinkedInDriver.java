/*
 * A JDBC Driver that registers itself with DriverManager when the class loads and accepts only
 * URLs starting with jdbc:linkedin:, in any case. connect and getPropertyInfo share properties(),
 * which merges the URL's pairs with the given Properties into a case-insensitive map. connect
 * hands that map and a LinkedIn class factory to a new DriverConnection.
 */
package cdata.jdbc.linkedin;

import IxvaRo.DriverConnection;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * The LinkedIn JDBC driver. URLs: jdbc:linkedin:Name=Value;Name=Value (names without regard to case);
 * the Properties given to connect add to them.
 */
public class LinkedInDriver implements Driver {
  static final String PREFIX = "jdbc:linkedin:";
  static final int MAJOR = 1, MINOR = 0;
  /** The connection properties the driver reads. */
  private static final String[] PROPERTIES = { "OAuthAccessToken", "CompanyId", "Pagesize", "OAuthClientId", "OAuthClientSecret",
      "CallbackURL", "UseRSBTime", "AllowUpdatesWithoutKey", "AllowAdvancedBatch", "AllowNonKeyColumnInWhereClause", "Realtime",
      "NullValueAction", "EmptyValueAction" };

  static {
    try {
      // Registration runs once, in the static initializer; a failure becomes
      // ExceptionInInitializerError, so the class cannot load.
      DriverManager.registerDriver(new LinkedInDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  @Override
  public Connection connect(String url, Properties info) throws SQLException {
    // JDBC asks a driver to return null, not throw, for a URL it does not handle, so DriverManager
    // can try other drivers.
    return acceptsURL(url) ? new DriverConnection(url, properties(url, info), new LinkedInJDBCClassFactory()) : null;
  }

  /** The URL's Name=Value pairs, then info's. */
  private static Map<String, String> properties(String url, Properties info) {
    // The keys are case-insensitive, so companyid and CompanyId are one property.
    Map<String, String> props = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    // Pairs are split on ; and their names and values are trimmed. A pair without =, or one
    // starting with it, is dropped: jdbc:linkedin:CompanyId= 42;;Pagesize=100 gives CompanyId 42
    // and Pagesize 100.
    for (String pair : url.substring(PREFIX.length()).split(";")) {
      int eq = pair.indexOf('=');
      if (eq > 0)
        props.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
    }
    // The Properties are added after the URL's pairs, so a Properties value replaces the URL's
    // value for the same name.
    if (info != null)
      for (String name : info.stringPropertyNames())
        props.put(name, info.getProperty(name));
    return props;
  }

  @Override
  public boolean acceptsURL(String url) {
    return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
  }

  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    // A URL the driver does not accept still lists every property, each with no value.
    Map<String, String> given = acceptsURL(url) ? properties(url, info) : new TreeMap<String, String>();
    DriverPropertyInfo[] result = new DriverPropertyInfo[PROPERTIES.length];
    for (int i = 0; i < PROPERTIES.length; i++)
      result[i] = new DriverPropertyInfo(PROPERTIES[i], given.get(PROPERTIES[i]));
    return result;
  }

  @Override
  public int getMajorVersion() {
    return MAJOR;
  }

  @Override
  public int getMinorVersion() {
    return MINOR;
  }

  @Override
  public boolean jdbcCompliant() {
    return false;
  }

  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException("The driver does not log through java.util.logging.");
  }
}
