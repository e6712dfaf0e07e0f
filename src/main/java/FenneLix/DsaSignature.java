/*
 * Signs and verifies SHA-1 digests with DSA using a 160-bit subgroup order. The shared key state
 * (p, q, g, y, x) comes either from importParameters or, when exportParameters finds nothing set,
 * from generateParameters, which also picks a key pair. sign and verify throw until g is set, and
 * sign also needs the private key. Signatures are a fixed 40 bytes, with r in the first 20 and s
 * in the last 20.
 */
package FenneLix;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

public class DsaSignature extends DsaAlgorithm {
   private static final int SUBGROUP_BITS = 160;
   private static BigInteger TWO = BigInteger.valueOf(2L);
   /**
    * This is 2^160; seed arithmetic wraps modulo this value, so the seed plus a counter still fits
    * the 20-byte seed width.
    */
   private static BigInteger SEED_MODULUS = TWO.pow(SUBGROUP_BITS);
   /**
    * Counts the candidate primes p tried for the current q and restarts at 0 for each new q.
    */
   private int attempts;
   private HashAlgorithm sha1;
   private BigInteger prime;
   private BigInteger subgroupOrder;
   private BigInteger generator;
   private BigInteger publicKey;
   private BigInteger privateKey;
   private BigInteger seed;
   /**
    * When true, importParameters checks the bit length of p against legalKeySizes.
    */
   private boolean enforceKeySize;

   public DsaSignature() {
      this(false);
   }

   public DsaSignature(boolean enforceKeySize) {
      this.attempts = 0;
      this.sha1 = new Sha1Hash();
      this.prime = null;
      this.subgroupOrder = null;
      this.generator = null;
      this.publicKey = null;
      this.privateKey = null;
      this.seed = null;
      this.enforceKeySize = enforceKeySize;
      this.legalKeySizes = new KeySizes[]{new KeySizes(512, 1024, 64)};
      this.keySize = 1024;
   }

   @Override
   public byte[] sign(byte[] hash) throws CryptoException {
      if (hash != null) {
         if (this.generator == null) {
            throw new CryptoException("DSA parameters not set.");
         } else if (this.privateKey == null) {
            throw new CryptoException("Cannot sign without a private key.");
         } else {
            SecureRandom random = new SecureRandom();
            BigInteger nonce;

            // Keeps the random nonce below the subgroup order.
            do {
               nonce = new BigInteger(this.subgroupOrder.bitLength(), random);
            } while(nonce.signum() <= 0 || nonce.compareTo(this.subgroupOrder) >= 0);

            // The digest is read as an unsigned big-endian number and used in full, not cut to the
            // size of q.
            BigInteger hashValue = new BigInteger(1, hash);
            // r = (g^k mod p) mod q and s = k^-1 (H + x r) mod q, where k is the nonce drawn
            // above.
            BigInteger r = this.generator.modPow(nonce, this.prime).mod(this.subgroupOrder);
            BigInteger s = nonce.modInverse(this.subgroupOrder)
               .multiply(hashValue.add(this.privateKey.multiply(r)))
               .mod(this.subgroupOrder);
            byte[] rBytes = CryptoUtil.toUnsignedBytes(r);
            byte[] sBytes = CryptoUtil.toUnsignedBytes(s);
            byte[] signature = new byte[40];
            // Each value is right-aligned in its 20-byte half, so a 19-byte r is copied to offset
            // 1 and byte 0 stays zero.
            System.arraycopy(rBytes, 0, signature, 20 - rBytes.length, rBytes.length);
            System.arraycopy(sBytes, 0, signature, 40 - sBytes.length, sBytes.length);
            return signature;
         }
      } else {
         throw new NullArgumentException("rgbHash");
      }
   }

   private void generateParameters() throws CryptoException {
      boolean found = false;
      Random random = new SecureRandom();
      byte[] seedBytes = new byte[20];

      // Each pass draws a fresh seed and q, then tries up to 4096 candidates for p; if every
      // candidate fails, the outer loop starts again with a new seed.
      while(!found) {
         do {
            random.nextBytes(seedBytes);
            this.seed = new BigInteger(1, seedBytes);
            // q is built from SHA-1 of the seed XOR SHA-1 of (seed + 1 mod 2^160).
            byte[] nextSeedBytes = CryptoUtil.toUnsignedBytes(this.seed.add(BigInteger.ONE).mod(SEED_MODULUS));
            byte[] seedHash = this.sha1.computeHash(seedBytes);
            byte[] nextSeedHash = this.sha1.computeHash(nextSeedBytes);
            byte[] orderBytes = new byte[20];

            for(int i = 0; i < orderBytes.length; ++i) {
               orderBytes[i] = (byte)(seedHash[i] ^ nextSeedHash[i]);
            }

            // Setting the top bit makes q exactly 160 bits long, and setting the low bit makes it
            // odd before the primality test with certainty 20.
            orderBytes[0] = (byte)(orderBytes[0] | 0x80);
            orderBytes[19] = (byte)(orderBytes[19] | 1);
            this.subgroupOrder = new BigInteger(1, orderBytes);
         } while(!this.subgroupOrder.isProbablePrime(20));

         int offset = 2;
         // For keySize 1024, blockCount = 1023 / 160 = 6 and remainderBits = 1023 % 160 = 63.
         // Seven hashes are joined and the last is cut to 63 bits, which keeps w below 2^1023.
         int blockCount = (this.keySize - 1) / SUBGROUP_BITS;
         int remainderBits = (this.keySize - 1) % SUBGROUP_BITS;
         BigInteger w = null;

         for(this.attempts = 0; this.attempts < 4096; ++this.attempts) {
            for(int block = 0; block <= blockCount; ++block) {
               byte[] blockSeed = CryptoUtil.toUnsignedBytes(this.seed.add(BigInteger.valueOf(offset)).add(BigInteger.valueOf(block)).mod(SEED_MODULUS));
               byte[] blockHash = this.sha1.computeHash(blockSeed);
               BigInteger blockValue = new BigInteger(1, blockHash);
               if (block == 0) {
                  w = blockValue;
               } else if (block == blockCount) {
                  blockValue = blockValue.mod(TWO.pow(remainderBits));
                  w = w.add(blockValue.multiply(TWO.pow(block * SUBGROUP_BITS)));
               } else {
                  w = w.add(blockValue.multiply(TWO.pow(block * SUBGROUP_BITS)));
               }
            }

            // Since w is below 2^(L-1), adding 2^(L-1) puts x in the range from 2^(L-1) up to but
            // not including 2^L.
            BigInteger x = w.add(TWO.pow(this.keySize - 1));
            // Subtracting (x mod 2q) - 1 leaves p ≡ 1 mod 2q, so q divides p - 1; for example, x
            // mod 2q = 7 gives p = x - 6.
            this.prime = x.subtract(x.mod(TWO.multiply(this.subgroupOrder)).subtract(BigInteger.ONE));
            // The subtraction can drop p below 2^(L-1), so such candidates are rejected along with
            // composites, tested with certainty 10.
            if (this.prime.compareTo(TWO.pow(this.keySize - 1)) >= 0 && this.prime.isProbablePrime(10)) {
               found = true;
               break;
            }

            // Moves past the seed values this candidate used, so the next candidate hashes
            // blockCount + 1 unused ones.
            offset += blockCount + 1;
         }
      }

      BigInteger h = TWO;
      // g = h^((p-1)/q) mod p for h = 2, 3 and so on below p - 1, taking the first result above 1.
      // Because q is prime, that g has order q.
      BigInteger exponent = this.prime.subtract(BigInteger.ONE).divide(this.subgroupOrder);

      while(h.compareTo(this.prime.subtract(BigInteger.ONE)) < 0) {
         this.generator = h.modPow(exponent, this.prime);
         if (this.generator.compareTo(BigInteger.ONE) > 0) {
            break;
         }

         h = h.add(BigInteger.ONE);
      }

      // x is redrawn from 160 random bits until 0 < x < q, and then y = g^x mod p.
      this.privateKey = new BigInteger(SUBGROUP_BITS, random);

      while(this.privateKey.compareTo(BigInteger.ZERO) <= 0 || this.privateKey.compareTo(this.subgroupOrder) >= 0) {
         this.privateKey = new BigInteger(SUBGROUP_BITS, random);
      }

      this.publicKey = this.generator.modPow(this.privateKey, this.prime);
   }

   @Override
   public DsaParameters exportParameters(boolean includePrivate) throws CryptoException {
      // Generates a full parameter set and key pair when none was imported or generated before.
      // The private value x is exported only when includePrivate is true.
      if (this.generator == null) {
         this.generateParameters();
      }

      DsaParameters parameters = new DsaParameters();
      parameters.p = CryptoUtil.toUnsignedBytes(this.prime);
      parameters.q = CryptoUtil.toUnsignedBytes(this.subgroupOrder);
      parameters.g = CryptoUtil.toUnsignedBytes(this.generator);
      parameters.y = CryptoUtil.toUnsignedBytes(this.publicKey);
      if (includePrivate) {
         parameters.x = CryptoUtil.toUnsignedBytes(this.privateKey);
      }

      return parameters;
   }

   @Override
   public void importParameters(DsaParameters parameters) throws CryptoException {
      BigInteger p = null;
      BigInteger q = null;
      // p and q must be present, and their intValue, which reads only the low 32 bits, must be
      // nonzero. g is also required, along with at least one of y and x.
      if (parameters.p != null && (p = new BigInteger(1, parameters.p)).intValue() != 0) {
         if (parameters.q != null && (q = new BigInteger(1, parameters.q)).intValue() != 0) {
            if (parameters.g == null || parameters.y == null && parameters.x == null) {
               throw new CryptoException("Specified DSA parameters are invalid.");
            }

            if (this.enforceKeySize && !CryptoUtil.isLegalKeySize(this.legalKeySizes, p.bitLength())) {
               // This runs before any field is assigned, so if rejectKeySize throws, the earlier
               // key state is kept.
               CryptoUtil.rejectKeySize(this.legalKeySizes);
            }

            this.prime = p;
            this.subgroupOrder = q;
            this.generator = new BigInteger(1, parameters.g);
            if (parameters.y != null) {
               this.publicKey = new BigInteger(1, parameters.y);
            }

            // Public-only parameters drop any earlier private key; a private key alone gives y = g^x mod p.
            this.privateKey = null;
            if (parameters.x != null) {
               this.privateKey = new BigInteger(1, parameters.x);
               if (parameters.y == null) {
                  this.publicKey = this.generator.modPow(this.privateKey, this.prime);
               }
            }
         } else {
            throw new CryptoException("Specified DSA parameters are invalid.");
         }
      } else {
         throw new CryptoException("Specified DSA parameters are invalid.");
      }
   }

   /**
    * These overloads hash their input with SHA-1 and pass the 20-byte digest to sign(byte[]).
    */
   public byte[] sign(InputStream input) throws CryptoException, IOException {
      return this.sign(this.sha1.computeHash(input));
   }

   public byte[] signData(byte[] data) throws CryptoException {
      return this.sign(data, 0, data.length);
   }

   public byte[] sign(byte[] data, int offset, int count) throws CryptoException {
      return this.sign(this.sha1.computeHash(data, offset, count));
   }

   public byte[] sign(byte[] hash, String hashAlgorithm) throws CryptoException {
      if (hash == null) {
         throw new NullArgumentException("rgbHash");
      } else if (hashAlgorithm == null || hashAlgorithm.equals("SHA1") || hashAlgorithm.equals("1.3.14.3.2.26")) {
         return this.sign(hash);
      } else {
         throw new CryptoException("DSA signatures require SHA1.");
      }
   }

   public boolean verifyData(byte[] data, byte[] signature) throws CryptoException {
      return this.verify(this.sha1.computeHash(data), signature);
   }

   public boolean verify(byte[] hash, String hashAlgorithm, byte[] signature) throws CryptoException {
      if (hash == null) {
         throw new NullArgumentException("rgbHash");
      } else if (hashAlgorithm == null || hashAlgorithm.equals("SHA1") || hashAlgorithm.equals("1.3.14.3.2.26")) {
         return this.verify(hash, signature);
      } else {
         throw new CryptoException("DSA signatures require SHA1.");
      }
   }

   @Override
   public boolean verify(byte[] hash, byte[] signature) throws CryptoException {
      if (hash == null) {
         throw new NullArgumentException("rgbHash");
      } else if (signature == null) {
         throw new NullArgumentException("rgbSignature");
      } else if (this.generator == null) {
         throw new CryptoException("DSA parameters not set.");
      } else if (signature.length < 40) {
         return false;
      } else {
         byte[] rBytes = new byte[20];
         System.arraycopy(signature, 0, rBytes, 0, 20);
         byte[] sBytes = new byte[20];
         System.arraycopy(signature, 20, sBytes, 0, 20);
         BigInteger r = new BigInteger(1, rBytes);
         BigInteger s = new BigInteger(1, sBytes);
         // r and s outside 1 to q-1 fail at once, which also keeps modInverse from being called on
         // zero.
         if (r.signum() == 0 || r.compareTo(this.subgroupOrder) >= 0 || s.signum() == 0 || s.compareTo(this.subgroupOrder) >= 0) {
            return false;
         }
         BigInteger hashValue = new BigInteger(1, hash);
         // w = s^-1 mod q, u1 = H w mod q and u2 = r w mod q; the signature holds when (g^u1 y^u2
         // mod p) mod q equals r.
         BigInteger w = s.modInverse(this.subgroupOrder);
         BigInteger u1 = hashValue.multiply(w).mod(this.subgroupOrder);
         BigInteger u2 = r.multiply(w).mod(this.subgroupOrder);
         BigInteger v = this.generator
            .modPow(u1, this.prime)
            .multiply(this.publicKey.modPow(u2, this.prime))
            .mod(this.prime)
            .mod(this.subgroupOrder);
         return v.equals(r);
      }
   }

   @Override
   public String getAlgorithmName() {
      return null;
   }

   @Override
   public String getAlgorithmUri() {
      return "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
   }
}
