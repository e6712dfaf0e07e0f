/*
 * Computes message digests through java.security.MessageDigest, using the algorithm name given at
 * construction. The byte-array form hashes the whole array through the range form, and the stream
 * form reads to the end. An unknown name only fails when a hash is computed, as a CryptoException.
 */
package FenneLix;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A message digest of java.security, named as the JDK names it */
abstract class HashAlgorithm {
   private final String name;

   protected HashAlgorithm(String name) {
      this.name = name;
   }

   public byte[] computeHash(byte[] data) throws CryptoException {
      return this.computeHash(data, 0, data.length);
   }

   public byte[] computeHash(byte[] data, int offset, int count) throws CryptoException {
      MessageDigest digest = this.newDigest();
      digest.update(data, offset, count);
      return digest.digest();
   }

   public byte[] computeHash(InputStream input) throws CryptoException, IOException {
      MessageDigest digest = this.newDigest();
      byte[] chunk = new byte[4096];
      // Reads 4096-byte chunks until read returns -1 and hashes only the n bytes each read filled;
      // the stream is left open.
      for(int n; (n = input.read(chunk)) != -1; ) {
         digest.update(chunk, 0, n);
      }
      return digest.digest();
   }

   /**
    * Each call gets a new MessageDigest, so no digest state carries over from one hash to the
    * next.
    */
   private MessageDigest newDigest() throws CryptoException {
      try {
         return MessageDigest.getInstance(this.name);
      } catch (NoSuchAlgorithmException e) {
         throw new CryptoException(e.getMessage());
      }
   }
}
