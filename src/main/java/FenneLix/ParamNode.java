package FenneLix;

/** A parameter reference: @name (key name) or ? (no key) */
class ParamNode {
   /** The parameter's name, null for ? */
   public String key;
   /** As written: @name, or ?n for the n-th ? */
   public String refId;

   public ParamNode(String key, String refId) {
      this.key = key;
      this.refId = refId;
   }
}
