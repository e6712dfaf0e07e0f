package FenneLix;

/** Base of DSA signing: legal key sizes, sign and verify, parameter export and import */
public abstract class DsaAlgorithm {
   /** Key sizes in bits that the algorithm accepts */
   protected KeySizes[] legalKeySizes;
   /** Size in bits of the prime of generated parameters */
   protected int keySize;

   public abstract byte[] sign(byte[] hash) throws CryptoException;

   public abstract boolean verify(byte[] hash, byte[] signature) throws CryptoException;

   public abstract DsaParameters exportParameters(boolean includePrivate) throws CryptoException;

   public abstract void importParameters(DsaParameters parameters) throws CryptoException;

   public abstract String getAlgorithmName();

   public abstract String getAlgorithmUri();
}
