package FenneLix;

/** Thrown when a required argument is null */
public class NullArgumentException extends CryptoException {
   public NullArgumentException(String param) {
      super("Value cannot be null. Parameter name: " + param);
   }
}
