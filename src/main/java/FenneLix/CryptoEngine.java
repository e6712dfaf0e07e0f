package FenneLix;

import java.io.ByteArrayOutputStream;

/**
 * Encodes and decodes data in one format at a time: 1 Base64, 2 quoted-printable, 6 MD5 digest
 * (encode only), 8 hex (lower case); any other format, such as -1, leaves the data as it is.
 */
class CryptoEngine
{
    private int format = -1;

    /** Break encoded Base64 and quoted-printable lines at 76 characters */
    private boolean wrapLines = false;

    private byte[] decodedData = new byte[0];

    private byte[] encodedData = new byte[0];

    /** The callback and parent are not used by these formats */
    public CryptoEngine(Object callback, Object parent)
    {
    }

    public void setFormat(int value)
    {
        format = value;
    }

    public void setWrapLines(boolean value)
    {
        wrapLines = value;
    }

    public void setDecodedData(byte[] value)
    {
        decodedData = value;
    }

    public byte[] getDecodedData()
    {
        return decodedData;
    }

    public void setEncodedData(byte[] value)
    {
        encodedData = value;
    }

    public byte[] getEncodedData()
    {
        return encodedData;
    }

    /** Encode the decoded data into the encoded data */
    public void encode()
    {
        byte[] data = decodedData;
        StringBuilder out = new StringBuilder();
        switch (format)
        {
            case 1:
                encodedData = (wrapLines ? java.util.Base64.getMimeEncoder() : java.util.Base64.getEncoder()).encode(data);
                return;
            case 2:
                int line = 0;
                for (int ii = 0; ii < data.length; ++ii)
                {
                    int v = data[ii] & 0xff;
                    // Blanks stay as they are, but not at the end, where they would be lost
                    String piece = ((v > 32 && v < 127 && v != '=') || ((v == ' ' || v == '\t') && ii < data.length - 1))
                        ? String.valueOf((char) v) : String.format("=%02X", v);
                    if (wrapLines && line + piece.length() > 75)
                    {   // soft line break
                        out.append("=\r\n");
                        line = 0;
                    }
                    out.append(piece);
                    line += piece.length();
                }
                break;
            case 6:
                try
                {
                    encodedData = java.security.MessageDigest.getInstance("MD5").digest(data);
                }
                catch (java.security.NoSuchAlgorithmException e)
                {
                    throw new IllegalStateException(e);
                }
                return;
            case 8:
                for (int ii = 0; ii < data.length; ++ii)
                    out.append(Character.forDigit((data[ii] >> 4) & 15, 16)).append(Character.forDigit(data[ii] & 15, 16));
                break;
            default:
                encodedData = data;
                return;
        }
        encodedData = Base64Util.toAsciiBytes(out.toString());
    }

    /** Decode the encoded data; a bad hex or quoted-printable escape throws */
    public void decode()
    {
        decode(0);
    }

    /** Decode the encoded data; flag 1 passes over characters outside the format's alphabet */
    public void decode(int flags)
    {
        ByteArrayOutputStream kept = new ByteArrayOutputStream();
        for (int ii = 0; ii < encodedData.length; ++ii)
            if (flags != 1 || inAlphabet(encodedData[ii]))
                kept.write(encodedData[ii]);
        byte[] data = kept.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (format)
        {
            case 1:
                decodedData = Base64Util.decode(Base64Util.fromAsciiBytes(data));
                return;
            case 2:
                for (int ii = 0; ii < data.length; ++ii)
                {
                    if (data[ii] != '=')
                        out.write(data[ii]);
                    else
                    if (ii + 1 < data.length && data[ii + 1] == '\n')
                        ++ii;   // soft line break
                    else
                    if (ii + 2 < data.length && data[ii + 1] == '\r' && data[ii + 2] == '\n')
                        ii += 2;
                    else
                    {
                        out.write(hexValue(data, ii + 1));
                        ii += 2;
                    }
                }
                break;
            case 8:
                for (int ii = 0; ii < data.length; ii += 2)
                    out.write(hexValue(data, ii));
                break;
            default:
                decodedData = data;
                return;
        }
        decodedData = out.toByteArray();
    }

    /** The byte written as two hex digits at the index */
    private static int hexValue(byte[] data, int at)
    {
        int high = at + 1 < data.length ? Character.digit(data[at], 16) : -1;
        int low = high < 0 ? -1 : Character.digit(data[at + 1], 16);
        if (low < 0)
            throw new IllegalArgumentException("Invalid hex digits at " + at);
        return high * 16 + low;
    }

    private boolean inAlphabet(byte b)
    {
        switch (format)
        {
            case 1:
                return Character.isLetterOrDigit(b) || b == '+' || b == '/' || b == '=';
            case 2:
                return (b >= 32 && b < 127) || b == '\t' || b == '\r' || b == '\n';
            case 8:
                return Character.digit(b, 16) >= 0;
            default:
                return true;
        }
    }
}
