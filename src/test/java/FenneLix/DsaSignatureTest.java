/*
 * Tests DsaSignature with one 512-bit key shared by every test. It covers signing and verifying
 * through several entry points, the fixed 40-byte layout of r then s, agreement with the JDK's own
 * DSA verifier, a verifier holding only public parameters, and the argument and parameter checks
 * that throw.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.DSAPublicKeySpec;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DsaSignatureTest
{
    /**
     * Static, so the key exported once in generateOnce serves every test.
     */
    static DsaSignature signer = new DsaSignature();
    static DsaParameters full;
    static byte[] data = "message to sign".getBytes();

    @BeforeAll
    static void generateOnce() throws Exception
    {
        signer.keySize = 512;
        // Exporting with true includes the private part; the public values in it feed the JDK
        // check below.
        full = signer.exportParameters(true);
    }

    @Test
    void signAndVerify() throws Exception
    {
        byte[] hash = new Sha1Hash().computeHash(data);
        assertTrue(signer.verifyData(data, signer.signData(data)));
        assertTrue(signer.verify(hash, "SHA1", signer.sign(new ByteArrayInputStream(data))));
        // Signing from offset 2 skips the "xx" prefix, so the signature still matches the hash of
        // data alone.
        assertTrue(signer.verify(hash, signer.sign(("xx" + new String(data)).getBytes(), 2, data.length)));
        // r or s under 20 bytes comes about once in 64 signatures: each must still fill 20 + 20 bytes
        for (int i = 0; i < 1000; i++)
        {
            byte[] signature = signer.sign(hash, "1.3.14.3.2.26");
            assertEquals(40, signature.length);
            // Each short r or s must be padded to its full 20 bytes, or the split at byte 20
            // during verify would no longer line up.
            assertTrue(signer.verify(hash, signature));
        }
        // the JDK's own DSA accepts a signature, given as DER SEQUENCE { INTEGER r, INTEGER s }
        byte[] signature = signer.signData(data);
        // BigInteger(1, ...) reads each half as unsigned, and toByteArray adds a leading zero when
        // the top bit is set, so r and s come out at 21 bytes or fewer, as DER INTEGERs need.
        byte[] r = new BigInteger(1, Arrays.copyOf(signature, 20)).toByteArray();
        byte[] s = new BigInteger(1, Arrays.copyOfRange(signature, 20, 40)).toByteArray();
        ByteArrayOutputStream der = new ByteArrayOutputStream();
        // One-byte lengths suffice, since the body is at most 4 + 21 + 21 = 46 bytes, under 128.
        der.write(new byte[] { 0x30, (byte) (4 + r.length + s.length), 2, (byte) r.length });
        der.write(r);
        der.write(new byte[] { 2, (byte) s.length });
        der.write(s);
        Signature jdk = Signature.getInstance("SHA1withDSA");
        jdk.initVerify(KeyFactory.getInstance("DSA").generatePublic(new DSAPublicKeySpec(new BigInteger(1, full.y),
            new BigInteger(1, full.p), new BigInteger(1, full.q), new BigInteger(1, full.g))));
        jdk.update(data);
        assertTrue(jdk.verify(der.toByteArray()));
        byte[] tampered = signer.signData(data);
        // Flipping one bit inside r is enough to make verification fail.
        tampered[5] ^= 1;
        assertFalse(signer.verifyData(data, tampered));
    }

    @Test
    void publicParametersOnly() throws Exception
    {
        DsaSignature verifier = new DsaSignature(true);
        DsaParameters open = signer.exportParameters(false);
        // Without x the exported set holds public values only, and that is all the verifier below
        // receives.
        assertNull(open.x);
        verifier.importParameters(open);
        assertTrue(verifier.verifyData(data, signer.signData(data)));
        // A signer holding only public values can still verify but refuses to sign.
        assertThrows(CryptoException.class, () -> verifier.signData(data));
    }

    @Test
    void importErrors()
    {
        DsaParameters missing = new DsaParameters();
        missing.p = full.p;
        missing.q = full.q;
        missing.g = full.g;
        // An import without y is refused; the same happens without q.
        assertThrows(CryptoException.class, () -> new DsaSignature().importParameters(missing));
        missing.y = full.y;
        missing.q = null;
        assertThrows(CryptoException.class, () -> new DsaSignature().importParameters(missing));
        missing.q = full.q;
        // A 66-byte p with its top byte set to 1 is refused, and the message names the allowed
        // sizes.
        missing.p = new byte[66];
        missing.p[0] = 1;
        missing.p[65] = 1;
        CryptoException e = assertThrows(CryptoException.class, () -> new DsaSignature(true).importParameters(missing));
        assertTrue(e.getMessage().contains("512..1024 step 64"));
    }

    @Test
    void refusedArguments()
    {
        byte[] hash = new byte[20];
        // The signer refuses hash names it does not accept: MD5 for sign and SHA256 for verify.
        assertThrows(CryptoException.class, () -> signer.sign(hash, "MD5"));
        assertThrows(CryptoException.class, () -> signer.verify(hash, "SHA256", new byte[40]));
        assertThrows(NullArgumentException.class, () -> signer.sign((byte[]) null));
        assertThrows(NullArgumentException.class, () -> signer.verify(hash, null));
        // A fresh DsaSignature whose parameters were never set refuses to verify.
        CryptoException e = assertThrows(CryptoException.class, () -> new DsaSignature().verify(hash, new byte[40]));
        assertEquals("DSA parameters not set.", e.getMessage());
    }
}
