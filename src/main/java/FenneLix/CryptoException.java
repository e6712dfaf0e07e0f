package FenneLix;

/** Checked exception of the signature code */
public class CryptoException extends Exception {
   public CryptoException(String message) {
      super(message);
   }
}
