/*
 * Tests the JDBC driver through DriverManager. Settings from the URL and from Properties merge
 * into the InternalConnection, and metadata reports fixed product and version strings. Every
 * statement request is refused while the runtime key is pending. With runtimeKeyPending cleared by
 * hand, StatementFactory yields working statements on the underlying database, and trialLimit caps
 * the rows a query returns. The last test checks the log's verbosity filter.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.*;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class QuickBooksPOSDriverTest
{
    @Test
    void connectAndReadMetaData() throws Exception
    {
        Properties given = new Properties();
        given.setProperty("RTK", "given");
        given.setProperty("Verbosity", "3");
        // RTK comes from both the URL and the Properties; the asserts show the URL's value wins,
        // names match regardless of case, and blanks around ';' and '=' are trimmed.
        try (Connection connection = DriverManager.getConnection("jdbc:quickbookspos:rtk=url; Logfile = pos.log", given))
        {
            InternalConnection internal = ((BaseConnection) connection).internalConnection;
            assertEquals("url", internal.getProperty("rtk"));
            assertEquals("3", internal.getProperty("VERBOSITY"));
            assertEquals("pos.log", internal.getProperty("logfile"));
            // A setting given nowhere reads back as an empty string, not null.
            assertEquals("", internal.getProperty("User"));
            DatabaseMetaData meta = connection.getMetaData();
            assertEquals("Example JDBC Driver for QuickBooks POS 2015", meta.getDatabaseProductName());
            assertEquals("15.0.5652", meta.getDatabaseProductVersion());
            assertEquals("15.0", meta.getDriverVersion());
            assertEquals(15, meta.getDriverMajorVersion());
            // The metadata returns the same Connection it came from, not the inner one.
            assertSame(connection, meta.getConnection());
        }
    }

    @Test
    void licenceRefusesEveryStatement() throws Exception
    {
        // Any key string reaches the runtime key check, and that check refuses it with SQL state
        // 28000.
        Connection connection = DriverManager.getConnection("jdbc:quickbookspos:rtk=ANY-KEY");
        // Every way of making a statement (plain, with result-set options, with generated keys,
        // with column names, or as a call) must hit the same refusal.
        for (Executable request : new Executable[] {
                connection::createStatement,
                () -> connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY),
                () -> connection.prepareStatement("select 1"),
                () -> connection.prepareStatement("select 1", Statement.RETURN_GENERATED_KEYS),
                () -> connection.prepareStatement("select 1", new String[] {"ID"}),
                () -> connection.prepareCall("call 1", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY) })
            assertEquals("28000", assertThrows(SQLException.class, request).getSQLState());
        // These options fail with SQLFeatureNotSupportedException rather than the 28000 refusal,
        // so the option check runs before the key check.
        assertThrows(SQLFeatureNotSupportedException.class, () -> connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY));
        assertThrows(SQLFeatureNotSupportedException.class, () -> connection.prepareStatement("select 1", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE));
        connection.close();
        // Close still marks the connection closed after all the refused requests.
        assertTrue(connection.isClosed());
    }

    @Test
    void statementsBehindTheLicence() throws Exception
    {
        Connection connection = DriverManager.getConnection("jdbc:quickbookspos:rtk=ANY-KEY");
        BaseConnection driverConnection = (BaseConnection) connection;
        InternalConnection internal = driverConnection.internalConnection;
        // The factory applies the same key check as the Connection while runtimeKeyPending is set.
        assertEquals("28000", assertThrows(SQLException.class, () -> StatementFactory.createStatement(driverConnection)).getSQLState());
        // Clearing the pending flag directly skips the key check, which is how these tests reach
        // real statements.
        internal.runtimeKeyPending = false;
        Statement statement = StatementFactory.createStatement(driverConnection);
        assertSame(connection, statement.getConnection());
        // Two statements in one string; system_range(1, 30) fills ids 1 to 30 with names item1 to
        // item30.
        statement.execute("create table items(id int, name varchar(20)); insert into items select x, 'item' || x from system_range(1, 30)");
        // The unquoted table name is stored in upper case, so the lookup uses ITEMS.
        ResultSet tables = connection.getMetaData().getTables(null, null, "ITEMS", null);
        assertTrue(tables.next());
        assertEquals("ITEMS", tables.getString("TABLE_NAME"));
        PreparedStatement prepared = StatementFactory.createPreparedStatement("select name from items where id = ?", driverConnection);
        prepared.setInt(1, 2);
        ResultSet rows = prepared.executeQuery();
        assertTrue(rows.next());
        assertEquals("item2", rows.getString(1));
        // A cap of 20 sits below the 30 rows in the table.
        internal.trialLimit = 20;
        statement = StatementFactory.createStatement(driverConnection);
        // The row count is the smaller of maxRows and the cap: 0 sets no maxRows limit, so 20; 25
        // exceeds the cap, so 20; 10 is below it, so 10.
        for (int[] maxAndExpected : new int[][] {{0, 20}, {25, 20}, {10, 10}})
        {
            statement.setMaxRows(maxAndExpected[0]);
            rows = statement.executeQuery("select * from items");
            int count = 0;
            while (rows.next())
                count++;
            assertEquals(maxAndExpected[1], count);
        }
    }

    @Test
    void logFollowsVerbosity() throws Exception
    {
        Path logfile = Files.createTempFile("pos", ".log");
        logfile.toFile().deleteOnExit();
        Properties properties = new Properties();
        properties.setProperty("LOGFILE", logfile.toString());
        properties.setProperty("verbosity", "4");
        // Verbosity 4 is below the message level of 5 used next.
        InternalConnection internal = new InternalConnection(properties);
        internal.log("PrepareStatement: [select 1]", 5);
        // A message whose level exceeds the verbosity writes nothing.
        assertEquals("", Files.readString(logfile));
        // The change is seen without rebuilding the connection, so the level is read from the
        // Properties at each log call.
        properties.setProperty("verbosity", "5");
        internal.log("PrepareStatement: [select 1]", 5);
        assertEquals("PrepareStatement: [select 1]", Files.readString(logfile).trim());
    }
}
