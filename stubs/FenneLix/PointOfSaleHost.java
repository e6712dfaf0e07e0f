package FenneLix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Stand-in for the point-of-sale host, a Windows program that is not here: each call opens a
 * private in-memory H2 database, on which SQL runs as given.
 */
class PointOfSaleHost {
   static Connection open() throws SQLException {
      return DriverManager.getConnection("jdbc:h2:mem:");
   }
}
