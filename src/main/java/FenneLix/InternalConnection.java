package FenneLix;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/** The driver's session: its connection properties, licence state, log and the host it opened */
public class InternalConnection {
   /** True until a licence check has run on this connection */
   public boolean runtimeKeyPending = true;
   /** Rows a statement may return, 0 for no limit */
   public int trialLimit = 0;
   private final Properties properties;
   private final Connection host;

   public InternalConnection(Properties properties) throws SQLException {
      this.properties = properties;
      this.host = PointOfSaleHost.open();
   }

   /** The property of that name, whatever its case, or "" when unset */
   public String getProperty(String name) {
      for (String key : properties.stringPropertyNames()) {
         if (key.equalsIgnoreCase(name)) {
            return properties.getProperty(key);
         }
      }
      return "";
   }

   /** Appends the message to the Logfile when level is at most Verbosity (default 1) */
   public void log(String message, int level) throws SQLException {
      String logfile = getProperty("Logfile");
      try {
         if (logfile.length() > 0 && level <= TextUtil.parseIntOrDefault(getProperty("Verbosity"), 1)) {
            try (FileWriter writer = new FileWriter(logfile, true)) {
               writer.write(message + System.lineSeparator());
            }
         }
      } catch (CodecException | IOException e) {
         throw new SQLException(ExceptionUtil.getMessage(e), e);
      }
   }

   /** The host connection, opened once with this connection */
   public Connection getHost() {
      return host;
   }
}
