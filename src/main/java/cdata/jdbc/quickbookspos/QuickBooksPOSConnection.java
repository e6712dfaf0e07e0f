/*
 * A JDBC connection whose statement-creating methods each run the same license step before
 * delegating to StatementFactory. They read the rtk property, pass it to
 * LicenseChecker.checkRuntimeKey, clear runtimeKeyPending and may set trialLimit from the value it
 * reports. The two prepare methods also log the SQL at level 5. getMetaData builds a new
 * QuickBooksPOSDatabaseMetaData on each call.
 */
package cdata.jdbc.quickbookspos;

import FenneLix.BaseConnection;
import FenneLix.InternalConnection;
import FenneLix.LicenseChecker;
import FenneLix.StatementFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class QuickBooksPOSConnection extends BaseConnection implements Connection {
   public QuickBooksPOSConnection(InternalConnection connection) {
      super(connection);
   }

   public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
      // Statement options are checked before the license step runs.
      this.validateStatementOptions(resultSetType, resultSetConcurrency, resultSetHoldability);
      InternalConnection connection = this.internalConnection;
      // A one-element array that checkRuntimeKey fills as an out parameter.
      int[] licenseInfo = new int[1];
      String runtimeKey = connection.getProperty("rtk");
      LicenseChecker.checkRuntimeKey(14, this.getClass(), runtimeKey, licenseInfo);
      connection.runtimeKeyPending = false;
      // A reported value from 1 to 30 inclusive sets trialLimit to 20; zero, negative values or
      // values above 30 leave it as it was.
      if (licenseInfo[0] > 0 && licenseInfo[0] <= 30) {
         connection.trialLimit = 20;
      }

      return StatementFactory.createStatement(this);
   }

   public DatabaseMetaData getMetaData() throws SQLException {
      return new QuickBooksPOSDatabaseMetaData(this);
   }

   public PreparedStatement prepareStatement(String sql) throws SQLException {
      InternalConnection connection = this.internalConnection;
      int[] licenseInfo = new int[1];
      String runtimeKey = connection.getProperty("rtk");
      LicenseChecker.checkRuntimeKey(14, this.getClass(), runtimeKey, licenseInfo);
      connection.runtimeKeyPending = false;
      if (licenseInfo[0] > 0 && licenseInfo[0] <= 30) {
         connection.trialLimit = 20;
      }

      // The SQL is logged before the statement is created, so the log entry appears even if
      // creation fails.
      this.internalConnection.log("PrepareStatement: [" + sql + "]", 5);
      return StatementFactory.createPreparedStatement(sql, this);
   }

   public CallableStatement prepareCall(String sql) throws SQLException {
      InternalConnection connection = this.internalConnection;
      int[] licenseInfo = new int[1];
      String runtimeKey = connection.getProperty("rtk");
      LicenseChecker.checkRuntimeKey(14, this.getClass(), runtimeKey, licenseInfo);
      connection.runtimeKeyPending = false;
      if (licenseInfo[0] > 0 && licenseInfo[0] <= 30) {
         connection.trialLimit = 20;
      }

      this.internalConnection.log("PrepareCall: [" + sql + "]", 5);
      return StatementFactory.createCallableStatement(sql, this);
   }
}
