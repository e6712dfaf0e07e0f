/*
 * Tests TextUtil's string helpers and QualifiedName. The helpers convert between text, bytes and
 * Base64, parse with defaults and escape XML. Each failing helper throws a CodecException whose
 * where field names the operation.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TextUtilTest
{
    @Test
    void conversionsAndDefaults() throws Exception
    {
        // Only null and the empty string count as empty; a blank does not.
        assertTrue(TextUtil.isEmpty(null) && TextUtil.isEmpty("") && !TextUtil.isEmpty(" "));
        byte[] bytes = TextUtil.encodeString("h\u00e9", TextUtil.UTF8);
        // é takes two bytes in UTF-8, so the total is three.
        assertEquals(3, bytes.length);
        assertEquals("h\u00e9", TextUtil.decodeString(bytes, TextUtil.UTF8));
        assertEquals("aMOp", TextUtil.encodeBase64Utf8("h\u00e9"));
        assertEquals("", TextUtil.encodeBase64(new byte[0]));
        // An empty string takes the default, while a number parses.
        assertEquals(7, TextUtil.parseIntOrDefault("", 7));
        assertEquals(12, TextUtil.parseIntOrDefault("12", 7));
        // Parsing trims the input and accepts Yes; 0 reads as false.
        assertTrue(TextUtil.parseBoolOrDefault(" Yes ", false));
        assertFalse(TextUtil.parseBoolOrDefault("0", true));
        // All five XML special characters are escaped, the apostrophe as &apos;.
        assertEquals("a&lt;b&amp;&quot;c&apos;&gt;", TextUtil.escapeXml("a<b&\"c'>"));
        // compareTo is used because 1.5 and 1.50 differ in scale and so are unequal under
        // BigDecimal.equals.
        assertEquals(0, new java.math.BigDecimal("1.50").compareTo(TextUtil.parseOrDefault("1.5", null).value));
        ParsedValue fallback = new ParsedValue(java.math.BigDecimal.ONE);
        // Text that does not parse returns the given fallback instance itself.
        assertSame(fallback, TextUtil.parseOrDefault("abc", fallback));
    }

    @Test
    void errorPaths()
    {
        // The default applies only to empty input; other bad text throws.
        CodecException e = assertThrows(CodecException.class, () -> TextUtil.parseIntOrDefault("abc", 0));
        assertEquals("getValueAsInt", e.where);
        e = assertThrows(CodecException.class, () -> TextUtil.parseBoolOrDefault("maybe", false));
        assertEquals("getValueAsBool", e.where);
        e = assertThrows(CodecException.class, () -> TextUtil.encodeString("x", "no-such-charset"));
        assertEquals("getBytes", e.where);
        assertEquals("no-such-charset", e.getMessage());
        // The range 1, 5 lies outside a 2-byte array.
        e = assertThrows(CodecException.class, () -> TextUtil.decodeRange(new byte[2], 1, 5, TextUtil.UTF8));
        assertEquals("getString", e.where);
    }

    @Test
    void qualifiedNames()
    {
        QualifiedName name = new QualifiedName("p", "item", "ns");
        assertEquals("p:item", name.qualifiedName);
        // The path is namespace, slash, local name, without the prefix.
        assertEquals("ns/item", name.getPath());
        // Matching ignores case and accepts the qualified name, the local name or the path.
        assertTrue(name.matches("P:ITEM") && name.matches("item") && name.matches("ns/item"));
        assertFalse(name.matches("other"));
        name.setLocalName("row");
        assertEquals("p:row", name.qualifiedName);
        // An empty prefix drops the colon.
        name.setPrefix("");
        assertEquals("row", name.qualifiedName);
        QualifiedName copy = new QualifiedName(name);
        // A trailing slash in the namespace is not doubled in the path.
        copy.namespace = "ns/";
        assertEquals("ns/row", copy.getPath());
        assertEquals("ns/row", new QualifiedName(copy).getPath());
        // With no namespace the path is just the local name.
        assertEquals("row", new QualifiedName("row").getPath());
    }
}
