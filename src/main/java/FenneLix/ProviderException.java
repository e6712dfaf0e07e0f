package FenneLix;

/** Checked exception of the qbXML request builders */
public class ProviderException extends Exception {
   public ProviderException(String message) {
      super(message);
   }
}
