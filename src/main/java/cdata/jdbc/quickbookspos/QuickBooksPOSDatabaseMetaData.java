/*
 * Reports fixed values for the product name, product version and driver version; all other
 * metadata comes from BaseDatabaseMetaData.
 */
package cdata.jdbc.quickbookspos;

import FenneLix.BaseConnection;
import FenneLix.BaseDatabaseMetaData;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class QuickBooksPOSDatabaseMetaData extends BaseDatabaseMetaData implements DatabaseMetaData {
   public QuickBooksPOSDatabaseMetaData(BaseConnection connection) {
      super(connection);
   }

   @Override
   public String getDatabaseProductName() throws SQLException {
      return "Example JDBC Driver for QuickBooks POS 2015";
   }

   @Override
   public String getDatabaseProductVersion() throws SQLException {
      return "15.0.5652";
   }

   @Override
   public int getDriverMajorVersion() {
      // The major version 15 and minor version 0 match the "15.0" returned by getDriverVersion, so
      // these three values should change together.
      return 15;
   }

   @Override
   public int getDriverMinorVersion() {
      return 0;
   }

   @Override
   public String getDriverVersion() throws SQLException {
      return "15.0";
   }
}
