package FenneLix;

/** Text page of utilities (static methods) */
class TextUtil
{
    /** UTF-8 character encoding. */
    public static final String UTF8 = "utf-8";

    /** True for null or empty string */
    public static boolean isEmpty(String s)
    {
        // A string of only spaces has a non-zero length, so it does not count as empty here.
        return (s == null || s.length() <= 0);
    }

    /** String getBytes, with CodecException */
    public static byte[] encodeString(String str, String charset)
        throws CodecException
    {
        // A null string gives a null result rather than an exception.
        byte[] buf = null;
        if (str != null)
        {
            try
            {
                buf = str.getBytes(charset);
            }
            catch (Exception e)
            {
                // Any failure, including an unknown charset name, is rethrown as a CodecException
                // tagged getBytes.
                throw new CodecException("getBytes", ExceptionUtil.getMessage(e));
            }
        }
        return buf;
    }

    /** Create a String from a whole byte array, with CodecException */
    public static String decodeString(byte[] buf, String charset)
        throws CodecException
    {
        String str = null;
    	// A null buffer returns null, while a zero-length array decodes to an empty string.
    	if (buf != null)
            str = decodeRange(buf, 0, buf.length, charset);
    	return str;
    }

    /** Create a String from a byte range, with CodecException */
    public static String decodeRange(byte[] buf, int offset, int len, String charset)
        throws CodecException
    {
        String str = null;
        if (buf != null)
        {
            try
            {
                str = new String(buf, offset, len, charset);
            }
            catch (Exception e)
            {
                // An offset or length outside the buffer also lands here and becomes a
                // CodecException, as does an unknown charset.
                throw new CodecException(
                    "getString", ExceptionUtil.getMessage(e));
            }
        }
        return str;
    }

    /** Base64-encode the UTF-8 bytes of a string. */
    public static String encodeBase64Utf8(String s)
        throws CodecException
    {
        // A null string yields null bytes, which encodeBase64 turns into an empty string.
        return encodeBase64( encodeString(s, UTF8) );
    }

    /** Base64-encode a buffer. */
    public static String encodeBase64(byte[] buf)
    {
        // Null and zero-length buffers both give "", so callers cannot tell them apart.
        return (buf == null || buf.length <= 0)
            ? "" : Base64Util.encode(buf);
    }

    /**
     * Parse value as an integer (with thousands indicators), or return default if not present.
     * @param value Value input string, or null
     * @param defaultIfEmpty Integer to return if value is null or empty
     */
    public static int parseIntOrDefault(String value, int defaultIfEmpty)
            throws CodecException
    {
        if (isEmpty(value))
            return defaultIfEmpty;
        int intVal = 0;
        try
        {
            // The parser follows the default locale's grouping and decimal marks. For example,
            // "1,234" gives 1234 under comma grouping. Parsing stops at the first unusable
            // character, so "12abc" gives 12. intValue drops any fraction, so "1.9" gives 1.
            java.text.NumberFormat format = java.text.NumberFormat.getInstance();
            intVal = format.parse(value).intValue();
        }
        catch (Exception e)
        {
            // The report carries only the input value, not the cause's message.
            throw new CodecException("getValueAsInt",
                "Error parsing int value [" + value + "].");
        }
        return intVal;
    }

    /** Convert a string to a boolean value or return the default, or throw exception */
    public static boolean parseBoolOrDefault(String value, boolean defaultIfEmpty)
            throws CodecException
    {
        if (isEmpty(value))
            return defaultIfEmpty;
        // Matching ignores case and surrounding spaces, so " Yes " gives true. A string of only
        // spaces passes isEmpty, trims to "", and so throws.
        value = value.trim().toLowerCase();
        if (value.equals("1") || value.equals("y") || value.equals("yes") || value.equals("true"))
            return true;
        if (value.equals("0") || value.equals("n") || value.equals("no") || value.equals("false"))
            return false;
        throw new CodecException("getValueAsBool", "Error parsing boolean value [" + value + "].");
    }

    /** Return defaultIfEmpty if null or zero length, otherwise return value */
    public static String defaultIfEmpty(String value, String defaultIfEmpty)
    {
        return isEmpty(value) ? defaultIfEmpty : value;
    }

    /** Parse the string, return default if unparsable */
    public static ParsedValue parseOrDefault(String value, ParsedValue defaultIfUnparsable)
    {
        ParsedValue parsedValue = null;
        try
        {
            // Any exception from ParsedValue.parse yields the given default, which may itself be
            // null.
            parsedValue = ParsedValue.parse(value);
        }
        catch (Exception e)
        {
            parsedValue = defaultIfUnparsable;
        }
        return parsedValue;
    }

    /** XML entities, keyed by the decimal code of the character they replace */
    private static java.util.Hashtable entityMap = null;

    /** Replace the characters ' " & < > with their XML entities */
    public static String escapeXml(String str)
    {
        // Built on first use. Keys are a character's decimal code as a string; for example '&' is
        // 38, so its key is "38".
        // The map is filled before it is published, so another thread never sees it partly built.
        if (entityMap == null)
        {
            java.util.Hashtable map = new java.util.Hashtable();

            map.put("39", "&apos;");
            map.put("34", "&quot;");
            map.put("38", "&amp;");

            map.put("60", "&lt;");
            map.put("62", "&gt;");
            entityMap = map;
        }

        StringBuffer buf = new StringBuffer();
        // A null str throws NullPointerException. Each char is looked up on its own, so only the
        // five listed characters change: "a<b" becomes "a&lt;b".
        for (int ii = 0; ii < str.length(); ii++)
        {
            char c1 = str.charAt(ii);
            if (entityMap.containsKey(""+((int) c1)))
                buf.append(entityMap.get(""+((int) c1)));
            else
                buf.append(c1);
        }

        return buf.toString();
    }

}
