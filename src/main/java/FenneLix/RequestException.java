package FenneLix;

/** A request that cannot be built, with its error code */
public class RequestException extends ProviderException {
   private int code;

   public RequestException(int code, String message) {
      super(message);
      this.code = code;
   }

   public int getCode() {
      return code;
   }
}
