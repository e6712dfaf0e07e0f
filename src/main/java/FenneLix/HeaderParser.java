package FenneLix;

import java.util.Vector;

/** Reads name=value pairs of an authentication header */
class HeaderParser
{
    /**
     * Split text into name and value pairs (String[2], value as written) at the separator, which
     * may stand inside a quoted value
     */
    public static Vector parsePairs(String text, char sep)
    {
        Vector pairs = new Vector();
        boolean quoted = false;
        int start = 0;
        for (int ii = 0; ii <= text.length(); ++ii)
        {
            char c = ii < text.length() ? text.charAt(ii) : sep;
            if (c == '"' && (ii == 0 || text.charAt(ii - 1) != '\\'))
                quoted = !quoted;
            else
            if (c == sep && (!quoted || ii == text.length()))
            {
                String pair = text.substring(start, ii);
                int eq = pair.indexOf('=');
                if (pair.trim().length() > 0)
                    pairs.addElement(eq == -1 ? new String[] { pair.trim(), "" }
                        : new String[] { pair.substring(0, eq).trim(), pair.substring(eq + 1).trim() });
                start = ii + 1;
            }
        }
        return pairs;
    }

    /** The value of a name (case ignored), without its quotes; "" when absent */
    public static String getValue(Vector pairs, String name)
    {
        for (int ii = 0; ii < pairs.size(); ++ii)
        {
            String[] pair = (String[]) pairs.elementAt(ii);
            if (pair[0].equalsIgnoreCase(name))
            {
                String value = pair[1];
                if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
                    value = value.substring(1, value.length() - 1).replace("\\\"", "\"");
                return value;
            }
        }
        return "";
    }
}
