package FenneLix;

import java.sql.SQLException;

/** Stand-in for the licence check: there is no licence here, so it refuses every key. */
public class LicenseChecker {
   public static void checkRuntimeKey(int product, Class caller, String runtimeKey, int[] licenseInfo) throws SQLException {
      throw new SQLException("No licence for product " + product + " (" + caller.getName() + "): the runtime key is refused.", "28000");
   }
}
