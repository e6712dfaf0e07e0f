/*
 * Creates plain, prepared and callable statements on a connection's host connection, refusing them
 * while the runtime key is still unchecked. Each statement is wrapped in a dynamic proxy that
 * reports the BaseConnection as its connection and, when a trial limit is set, clamps every
 * max-rows setting to that limit.
 */
package FenneLix;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/** Hands out the host's statements for a licensed connection, capped at its trial limit */
public class StatementFactory {
   public static Statement createStatement(BaseConnection connection) throws SQLException {
      return cap(licensedHost(connection).createStatement(), Statement.class, connection);
   }

   public static PreparedStatement createPreparedStatement(String sql, BaseConnection connection) throws SQLException {
      return cap(licensedHost(connection).prepareStatement(sql), PreparedStatement.class, connection);
   }

   public static CallableStatement createCallableStatement(String sql, BaseConnection connection) throws SQLException {
      return cap(licensedHost(connection).prepareCall(sql), CallableStatement.class, connection);
   }

   private static java.sql.Connection licensedHost(BaseConnection connection) throws SQLException {
      // SQLState 28000 marks an authorization failure; the check runs before any host statement is
      // created.
      if (connection.internalConnection.runtimeKeyPending) {
         throw new SQLException("No statement before the runtime key has been checked.", "28000");
      }
      return connection.internalConnection.getHost();
   }

   /** The statement, answering getConnection with the driver's connection and keeping max rows within the trial limit */
   private static <T extends Statement> T cap(T statement, Class<T> type, BaseConnection connection) throws SQLException {
      int limit = connection.internalConnection.trialLimit;
      // Set at creation so the cap holds even when the caller never sets max rows.
      if (limit > 0) {
         statement.setMaxRows(limit);
      }
      return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
         // Only the no-argument getConnection is answered here, so callers get the BaseConnection
         // rather than the host connection.
         if (method.getName().equals("getConnection") && args == null) {
            return connection;
         }
         // A request of 0 (no limit) or above the limit becomes the limit: with limit 100,
         // setMaxRows(500) and setMaxRows(0) both set 100, while 50 passes unchanged.
         if (limit > 0 && method.getName().equals("setMaxRows") && ((Integer) args[0] <= 0 || (Integer) args[0] > limit)) {
            args[0] = limit;
         } else if (limit > 0 && method.getName().equals("setLargeMaxRows") && ((Long) args[0] <= 0 || (Long) args[0] > limit)) {
            args[0] = (long) limit;
         }
         try {
            // Rethrowing the cause gives callers the statement's own SQLException instead of the
            // reflection wrapper.
            return method.invoke(statement, args);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         }
      }));
   }
}
