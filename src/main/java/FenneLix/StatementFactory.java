package FenneLix;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/** Hands out the host's statements for a licensed connection, capped at its trial limit */
public class StatementFactory {
   public static Statement createStatement(BaseConnection connection) throws SQLException {
      return cap(connection.internalConnection.getHost().createStatement(), connection);
   }

   public static PreparedStatement createPreparedStatement(String sql, BaseConnection connection) throws SQLException {
      return cap(connection.internalConnection.getHost().prepareStatement(sql), connection);
   }

   public static CallableStatement createCallableStatement(String sql, BaseConnection connection) throws SQLException {
      return cap(connection.internalConnection.getHost().prepareCall(sql), connection);
   }

   private static <T extends Statement> T cap(T statement, BaseConnection connection) throws SQLException {
      if (connection.internalConnection.trialLimit > 0) {
         statement.setMaxRows(connection.internalConnection.trialLimit);
      }
      return statement;
   }
}
