/*
 * Registers itself with DriverManager when the class loads, and opens connections for URLs that
 * begin with the prefix in any case. connect copies the caller's properties, then lays the URL's
 * name=value pairs over them, and hands the merged set to an InternalConnection wrapped in a
 * QuickBooksPOSConnection.
 */
package cdata.jdbc.quickbookspos;

import FenneLix.InternalConnection;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/** The JDBC driver: jdbc:quickbookspos: followed by name=value; pairs, which win over the given properties */
public class QuickBooksPOSDriver implements Driver {
   private static final String PREFIX = "jdbc:quickbookspos:";

   static {
      try {
         DriverManager.registerDriver(new QuickBooksPOSDriver());
      } catch (SQLException e) {
         // A failed registration makes class loading itself fail, so the driver is never left
         // loaded but unregistered.
         throw new ExceptionInInitializerError(e);
      }
   }

   public Connection connect(String url, Properties info) throws SQLException {
      if (!acceptsURL(url)) {
         // Null tells DriverManager the URL belongs to another driver, as the JDBC contract asks.
         return null;
      }
      Properties properties = new Properties();
      if (info != null) {
         for (String name : info.stringPropertyNames()) {
            properties.setProperty(name, info.getProperty(name));
         }
      }
      // split drops trailing empty pieces, so a URL ending in ";" adds nothing.
      for (String pair : url.substring(PREFIX.length()).split(";")) {
         int equals = pair.indexOf('=');
         // A pair with no '=' or with nothing before it is skipped; indexOf finds the first '=',
         // so a value may itself hold '='.
         if (equals > 0) {
            String name = pair.substring(0, equals).trim();
            // Removing every key equal but for case lets the URL win: with info user=a and URL
            // jdbc:quickbookspos:User=b the set ends holding only User=b.
            properties.keySet().removeIf(key -> name.equalsIgnoreCase((String) key));
            properties.setProperty(name, pair.substring(equals + 1).trim());
         }
      }
      return new QuickBooksPOSConnection(new InternalConnection(properties));
   }

   public boolean acceptsURL(String url) { return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length()); }
   public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
   public int getMajorVersion() { return 15; }
   public int getMinorVersion() { return 0; }
   public boolean jdbcCompliant() { return false; }
   public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
