package FenneLix;

/** String helpers (static methods); the charset conversions are Base64Util's */
class StringUtil extends Base64Util
{
    /** Split at each occurrence of a separator, trimming the pieces when asked */
    public static String[] split(String s, String sep, boolean trim)
    {
        java.util.Vector pieces = new java.util.Vector();
        int start = 0;
        int end;
        while ((end = s.indexOf(sep, start)) != -1)
        {
            pieces.addElement(s.substring(start, end));
            start = end + sep.length();
        }
        pieces.addElement(s.substring(start));
        String[] result = new String[pieces.size()];
        for (int ii = 0; ii < result.length; ++ii)
            result[ii] = trim ? ((String) pieces.elementAt(ii)).trim() : (String) pieces.elementAt(ii);
        return result;
    }

    /** The low bytes of a value, big-endian, in the given number of bytes */
    public static byte[] intToBytes(int value, int length)
    {
        byte[] result = new byte[length];
        for (int ii = length - 1; ii >= 0; --ii, value >>>= 8)
            result[ii] = (byte) value;
        return result;
    }
}
