package FenneLix;

import java.util.Vector;

/** RFC 2617 Digest authentication */
class DigestAuth extends Authenticator
{
    /** pre-instantiated bytes for colon character */
    private static final byte[] COLON = new byte[] { (byte) 0x3a };

    /** Random source for client nonces */
    private static final java.security.SecureRandom cnonceRandom = new java.security.SecureRandom();

    /** Shared codec engine, used under its own lock */
    private static CryptoEngine digestEngine = null;
    /**
     * One engine is shared by all instances. Each use locks on it, because setting the format and
     * data and reading the result are separate steps.
     */
    static
    {
        digestEngine = new CryptoEngine(null, new Object());
    }

    /**
     * Convert a string to bytes and pass it through decodeToString
     * @param algorithm the engine format to use
     * @param value the string to be processed
     * @param charset the character set for the string and the result
     * @return the processed text
     */
    private static String decodeString( int algorithm, String value, String charset )
    {
        byte[] bytes = StringUtil.toBytes(value, charset);   
        return decodeToString(algorithm, bytes, charset);
    }

    /**
     * Pass a byte array through decodeBytes and convert the result to a string
     * @param algorithm the engine format to use
     * @param value the array of bytes to be processed
     * @param charset the character set for the result
     * @return the processed text
     */
    private static String decodeToString( int algorithm, byte[] value, String charset )
    {
        return StringUtil.fromBytes(decodeBytes(algorithm, value), charset);
    }

    /**
     * Decode a byte array with the engine in the given format
     * @param algorithm the engine format to use
     * @param value the array of bytes to be decoded
     * @return decoded bytes
     */
    private static byte[] decodeBytes( int algorithm, byte[] value )
    {
        byte[] result = null;
        // Format, input, decode and result must all happen under one lock, or another thread could
        // swap the format or data in between.
        synchronized (digestEngine)
        {
            digestEngine.setFormat(algorithm);
            digestEngine.setEncodedData(value);
            digestEngine.decode();
            result = digestEngine.getDecodedData();
        }
        return result;
    }
    
    /** Encode a buffer in the given format and return it as a string */
    private static String encodeToString(int algorithm, byte[] value, String charset)
    {
        return StringUtil.fromBytes(encodeBytes(algorithm, value), charset);
    }

    /** Encode bytes with the engine in the given format */
    private static byte[] encodeBytes(int algorithm, byte[] value)
    {
        byte[] result = null;
        synchronized (digestEngine)
        {
            digestEngine.setFormat(algorithm);
            digestEngine.setDecodedData(value);
            digestEngine.encode();
            result = digestEngine.getEncodedData();
        }
        return result;
    }

    /** Encode bytes in format 8 (hex) */
    private static byte[] encodeHex(byte[] value)
    {
        return encodeBytes(8, value);
    }

    /** Hash bytes in the given format (6 MD5; -1 leaves them as they are) */
    private static byte[] digest(int algorithm, byte[] value)
    {
        return encodeBytes(algorithm, value);
    }
    
    /** stage of the HTTP digest authentication process */
    private int step = 1;

    /** HTTP method */
    private String method = "AUTHENTICATE";
    
    /** Digest URI */
    private String uri = "";

    /** Realm value */
    private String realm = "";
    
    /** Value received in the first server response */
    private String nonce = "";

    /** Value received in the first server response */
    private String opaque = "";

    /** Algorithm (md5 or md5-sess) */
    private String algorithm = "MD5";

    /** Quality of protection (auth or auth-int) */
    private String qop = "";

    /** Client nonce (generated after first server response unless set with a leading '*') */
    private String cnonce = "";

    /** Character set */
    private String charset = "utf-8";

    /** Nonce count, reset whenever the cnonce is set */
    private int nonceCount = 1;
    
    /** Hard coded hash of empty entity */
    private String emptyEntityHash = "00000000000000000000000000000000";
    
    /** Response from the server after we submit the authenticate request */
    private String responseAuth = "";

	/** Return the server-sent response */
    public String getResponseAuth()
    {
        return responseAuth;
    }

    /**
     * Setting a cnonce restarts the nonce count at 1. A value starting with '*' survives the
     * challenge and is sent without the '*'.
     */
    public void setCnonce(String value)
    {
        cnonce = value;
        nonceCount = 1;
    }

    public void setUri(String value)
    {
        this.uri = value;
    }
    
    /** Receive a line of text from HTTP server and process. */
    public void receiveHeader(String headerText)
    {
        // First call: challenge with realm, nonce, opaque, algorithm, qop, charset
        // Second call: rspauth from the server
        if (headerText.length() == 0)
            return;

        // Decode the header text when an encoding is set
        if (encoding != -1)
            headerText = decodeString(encoding, headerText, charset);

        // Split into a vector of key and value pairs
        Vector keyValuePairs = HeaderParser.parsePairs(headerText, ',');

        // Only non-empty headers reach here and advance step. The first is read as the challenge,
        // the second for rspauth, and later ones only bump the count.
        if (step == 1)
        {   // Challenge parameters
            // A charset in the challenge overwrites the utf-8 default, so from here on it governs
            // both encoding and decoding; a challenge without one keeps the default.
            String challengeCharset = HeaderParser.getValue(keyValuePairs, "charset");
            if (challengeCharset.length() > 0)
                charset = challengeCharset;
            qop = HeaderParser.getValue(keyValuePairs, "qop");
            algorithm = HeaderParser.getValue(keyValuePairs, "algorithm");
            if (algorithm.length() == 0)
                algorithm = "MD5";
            realm = HeaderParser.getValue(keyValuePairs, "realm");
            nonce = HeaderParser.getValue(keyValuePairs, "nonce");
            opaque = HeaderParser.getValue(keyValuePairs, "opaque");

            if (qop.length() > 0)
            {
                // The first "auth" or "auth-int" in the server's order wins: "auth-int,auth" gives
                // auth-int. If neither is offered, qop stays empty and no cnonce is generated.
                String[] qopSplit = StringUtil.split(qop, ",", true);
                qop = "";
                for (int ii = 0; ii < qopSplit.length; ++ii)
                {
                    if (qopSplit[ii].equals("auth") || qopSplit[ii].equals("auth-int"))
                    {
                        qop = qopSplit[ii];
                        break;
                    }
                }
            }

            // A cnonce starting with '*' was set by the caller and is kept
            if (qop.length() > 0 && !cnonce.startsWith("*"))
            {   // Derive a cnonce from random bytes
                // Sixteen random bytes are passed through format 6 and then format 1 to form the
                // cnonce. setCnonce also resets the nonce count.
                byte[] nsrc = new byte[16];
                cnonceRandom.nextBytes(nsrc);
                setCnonce(encodeToString(1,
                    digest(6, nsrc), charset));
            }
        }
        else
        if (step == 2)
        {   // Server's rspauth
            responseAuth = HeaderParser.getValue(keyValuePairs, "rspauth");
        }
        ++step;
    }

    /**
     * Generate HTTP response to HTTP digest authentication challenge
     * @param username username identifying principal
     * @param password user authorization credential
     * @param authzid the authorization id
     */
    public String computeResponse(String username, String password, String authzid)
    {
        // RFC 2617:
        // HA1=MD5(username ":" realm ":" password)
        // HA2=MD5(method ":" digest-uri [":" entity-hash])
        // response = MD5(HA1 ":" nonce ":" NC ":" cnonce ":" qop ":" HA2)
        //
        // A leading '*' marks a caller-supplied cnonce; strip it
        String hardCnonce = cnonce;
        // The '*' only marks a caller-supplied cnonce, so it is left out of both the digest input
        // and the reply.
        if (hardCnonce.startsWith("*"))
            hardCnonce = hardCnonce.substring(1);

        // Nonce count, encoded in format 8
        byte[] ncount = encodeBytes(8, StringUtil.intToBytes(nonceCount++, 4));

        // Only algorithm names starting with MD5, in any case, get format 6. Any other name leaves
        // -1 for the engine.
        int algorithmConstant = -1;
        if (algorithm.toUpperCase().startsWith("MD5"))
            algorithmConstant = 6;

        // Set up a buffer to collect bytes
        ByteBuilder bstack = new ByteBuilder();
        bstack.setCharset(charset);

        // Combine username, realm and password (A1)
        bstack.append(username);
        bstack.append(COLON);
        bstack.append(realm);
        bstack.append(COLON);
        bstack.append(password);
        // For md5-sess, A1 becomes the encoded username:realm:password followed by :nonce:cnonce,
        // plus :authzid when one is given. Otherwise A1 stays username:realm:password.
        if (algorithm.equalsIgnoreCase("md5-sess"))
        {
            bstack.setBytes( digest( algorithmConstant, bstack.toBytes() ) );
            bstack.append(COLON);
            bstack.append(nonce);
            bstack.append(COLON);
            bstack.append(hardCnonce);
            if (authzid != null && authzid.length() > 0)
            {
                bstack.append(COLON);
                bstack.append(authzid);
            }
        }
        byte[] a1 = bstack.toBytes();

        // A2: method and digest URI
        bstack.setText(method);
        bstack.append(COLON);
        bstack.append(uri);
        // In this case A2 ends with a colon and the fixed entity hash.
        if (qop.equalsIgnoreCase("auth-int") || qop.equalsIgnoreCase("auth-conf"))
        {   // MD5(entity-body)
            bstack.append(COLON);
            bstack.append( emptyEntityHash );
        }
        byte[] a2 = bstack.toBytes();

        // Response input: H(A1), nonce, nc, cnonce, qop
        bstack.setBytes( encodeHex( digest( algorithmConstant, a1 ) ) );
        // The order must stay H(A1):nonce:nc:cnonce:qop:H(A2), or the server's computed response
        // will differ.
        bstack.append(COLON);
        bstack.append(nonce);
        bstack.append(COLON);
        bstack.append(ncount);
        bstack.append(COLON);
        bstack.append(hardCnonce);
        bstack.append(COLON);
        bstack.append(qop);
        bstack.append(COLON);
        // then H(A2)
        bstack.append( encodeHex( digest( algorithmConstant, a2 ) ) );
        byte[] a3 = bstack.toBytes();

        // A3 may now be used to create the response
        byte[] response = encodeHex( digest(algorithmConstant, a3) );

        // Build the reply
        bstack.setText("username=\"" + username + "\"");
        bstack.append(",realm=\"" + realm + "\"");
        bstack.append(",nonce=\"" + nonce + "\"");
        bstack.append(",cnonce=\"" + hardCnonce + "\"");
        // nc holds the same encoded count bytes used in the digest input, taken before this call's
        // increment. Repeated calls with one cnonce therefore send counts 1, 2, 3 and so on.
        bstack.append(",nc=").append(ncount);
        // qop and digest-uri are omitted when empty, while realm, nonce and cnonce are always
        // sent, even when empty.
        if (qop.length() > 0)
            bstack.append(",qop=" + qop);
        if (uri.length() > 0)
            bstack.append(",digest-uri=\"" + uri + "\"");
        bstack.append(",response=").append(response);
        bstack.append(",charset=" + charset);

        // Encode the reply when an encoding is set
        if (encoding != -1)
            bstack.setBytes( encodeBytes(encoding, bstack.toBytes()) );

        return bstack.toString();
    }

}
