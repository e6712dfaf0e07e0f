/*
 * Checks how DigestAuth parses challenges and builds replies, first against RFC 2831's worked
 * example exchanged in Base64, then against a plain-text challenge that offers qop auth-int.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DigestAuthTest
{
    static String b64(String s)
    {
        // Base64-encodes the text so a challenge matches the Base64 exchange that the first test
        // turns on.
        return Base64Util.encode(Base64Util.toBytes(s, ""));
    }

    /** RFC 2831's worked example, exchanged in Base64, then a second reply and rspauth */
    @Test
    void rfc2831Example()
    {
        DigestAuth auth = new DigestAuth();
        // Encoding 1 makes challenges arrive and replies leave as Base64, which is why each reply
        // is decoded before it is compared.
        auth.setEncoding(1);
        // The leading * is not sent: the reply's cnonce is the text after it.
        auth.setCnonce("*OA6MHXh6VqTrRk");
        auth.setUri("imap/elwood.innosoft.com");
        auth.receiveHeader(b64("realm=\"elwood.innosoft.com\",nonce=\"OA6MG9tEQGm2hh\",qop=\"auth\",algorithm=md5-sess,charset=utf-8"));
        String reply = new String(Base64Util.decode(auth.computeResponse("chris", "secret", null)));
        assertEquals("username=\"chris\",realm=\"elwood.innosoft.com\",nonce=\"OA6MG9tEQGm2hh\",cnonce=\"OA6MHXh6VqTrRk\""
            + ",nc=00000001,qop=auth,digest-uri=\"imap/elwood.innosoft.com\",response=d388dad90d4bbd760a152321f2143af7"
            + ",charset=utf-8", reply);
        // A second reply to the same nonce counts nc up to 00000002, which changes the response
        // hash.
        reply = new String(Base64Util.decode(auth.computeResponse("chris", "secret", null)));
        assertTrue(reply.contains(",nc=00000002,") && reply.contains("response=b0b5d72a400655b8306e434566b10efb"), reply);
        // The rspauth value from the server's last message is kept for the caller to read.
        auth.receiveHeader(b64("rspauth=ea40f60335c427b5527b84dbabcdfffd"));
        assertEquals("ea40f60335c427b5527b84dbabcdfffd", auth.getResponseAuth());
    }

    /** Plain MD5 with qop auth-int picked from a quoted list; a fresh cnonce otherwise */
    @Test
    void authIntAndFreshCnonce()
    {
        DigestAuth auth = new DigestAuth();
        auth.setCnonce("*c1");
        auth.setUri("smtp/h");
        // Offered the quoted list auth-int,auth, the reply takes auth-int, so the hash differs
        // from plain auth.
        auth.receiveHeader("realm=\"r\", nonce=\"n1\", qop=\"auth-int,auth\"");
        String reply = auth.computeResponse("bob", "pw", "");
        assertTrue(reply.contains(",qop=auth-int,") && reply.contains("response=064c5aa1d9a461925ad175d4546d0fa1"), reply);
        // a challenge without charset keeps the utf-8 default
        assertTrue(reply.endsWith(",charset=utf-8"), reply);

        auth = new DigestAuth();
        auth.receiveHeader("realm=\"r\",nonce=\"n1\",qop=\"auth\"");
        // With no cnonce set, a fresh one is made: 22 Base64 characters plus == padding encode 16
        // bytes.
        assertTrue(auth.computeResponse("bob", "pw", null).matches(".*,cnonce=\"[A-Za-z0-9+/]{22}==\",nc=00000001,qop=auth,.*"));
    }
}
