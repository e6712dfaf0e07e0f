/*
 * Checks AccessDialect's string type names, its date range, the SQL it writes for a SelectQuery
 * and its list of unique indexes. The written SQL and the index lookup are run against in-memory
 * H2 databases.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import org.junit.jupiter.api.Test;

class AccessDialectTest
{
    @Test
    void typeNamesAndSequence()
    {
        AccessDialect dialect = new AccessDialect();
        // 255 is the last length kept as VARCHAR; one more switches to LONGTEXT.
        assertEquals("VARCHAR(255)", dialect.getStringTypeName(255));
        assertEquals("LONGTEXT", dialect.getStringTypeName(256));
        SQLException e = assertThrows(SQLException.class, () -> dialect.getSequenceSql("T", "ID"));
        assertEquals(404, e.getErrorCode());
    }

    @Test
    void outOfRangeDates() throws Exception
    {
        AccessDialect dialect = new AccessDialect();
        Timestamp old = Timestamp.valueOf("1752-12-31 23:59:59");
        Timestamp ok = Timestamp.valueOf("1753-01-01 00:00:00");
        DialectException e = assertThrows(DialectException.class, () -> dialect.toDatabaseValue(old, Types.TIMESTAMP));
        assertTrue(e.getMessage().startsWith("Value [1752-12-31 23:59:59.0]"), e.getMessage());
        // The boundary is 1753-01-01: one second earlier throws, and an accepted timestamp comes
        // back as the same instance, not a copy.
        assertSame(ok, dialect.toDatabaseValue(ok, Types.TIMESTAMP));
        // Only date types are range-checked, so a string that reads as an early year passes
        // through unchanged.
        assertEquals("1700", dialect.toDatabaseValue("1700", Types.VARCHAR));
        dialect.setNullOutOfRangeDates(true);
        // With the switch on, an out-of-range date becomes null instead of throwing.
        assertNull(dialect.toDatabaseValue(old, Types.TIMESTAMP));
    }

    @Test
    void selectSql() throws Exception
    {
        SelectQuery query = new SelectQuery("Order").addFilter("Name", "b").addFilter("Qty", 2).setLimit(5);
        String sql = new AccessDialect().getSqlFor(query);
        // Names are bracketed, no chosen columns give *, each filter value becomes a ?
        // placeholder, and the limit of 5 is dropped because the plain dialect reports no LIMIT
        // support.
        assertEquals("SELECT * FROM [Order] WHERE [Name] = ? AND [Qty] = ?", sql);
        query.addColumn("Name").addColumn("Qty");
        // Overriding supportsLimit alone is enough for SelectSqlWriter to append LIMIT.
        AccessDialect limited = new AccessDialect() { public boolean supportsLimit() { return true; } };
        assertEquals("SELECT [Name], [Qty] FROM [Order] WHERE [Name] = ? AND [Qty] = ? LIMIT 5", SelectSqlWriter.write(query, limited));
        // the written SQL runs, with the filter values bound as parameters
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:select;MODE=MSSQLServer"))
        {
            // MSSQLServer mode lets H2 accept the bracketed names; the named in-memory database
            // lasts only while this connection is open.
            c.createStatement().execute("CREATE TABLE [Order]([Name] VARCHAR(9), [Qty] INT);"
                + "INSERT INTO [Order] VALUES ('a', 2), ('b', 2), ('b', 3)");
            PreparedStatement ps = c.prepareStatement(sql);
            // Values are bound in the order the filters were added, so only the row ('b', 2)
            // matches both.
            for (int i = 0; i < query.values.size(); i++)
                ps.setObject(i + 1, query.values.get(i));
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("b", rs.getString(1));
            assertEquals(2, rs.getInt(2));
            assertFalse(rs.next());
        }
    }

    @Test
    void uniqueIndexNames() throws Exception
    {
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:indexes"))
        {
            c.createStatement().execute("CREATE TABLE A(ID INT, CODE VARCHAR(9)); CREATE INDEX A_ID ON A(ID);"
                + "CREATE UNIQUE INDEX A_CODE ON A(CODE); CREATE UNIQUE INDEX A_PAIR ON A(ID, CODE); CREATE TABLE B(ID INT)");
            AccessDialect dialect = new AccessDialect();
            // Only unique indexes are listed, so the plain index A_ID is left out, and the
            // two-column index appears once.
            assertArrayEquals(new String[] { "A_CODE", "A_PAIR" }, dialect.getIndexNames(c, "A"));
            // A table with no unique index gives an empty array rather than null.
            assertArrayEquals(new String[0], dialect.getIndexNames(c, "B"));
        }
    }
}
