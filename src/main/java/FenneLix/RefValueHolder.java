/*
 * A parsed element that carries a value set later through setValue. When the element has no query
 * and exactly one ParamNode child, it also carries that child's refId.
 */
package FenneLix;

class RefValueHolder extends ParsedElement implements ValueHolder {
   public String value = null;
   public String refId;

   public RefValueHolder(PullParser parser) throws Exception {
      super(parser);
      // For any other shape refId stays null, so hasRefId returns false.
      if ((this.query == null || this.query.equals("")) && this.children.size() == 1 && this.children.get(0) instanceof ParamNode) {
         ParamNode node = (ParamNode)this.children.get(0);
         this.refId = node.refId;
      }
   }

   public String getValue() {
      return this.value;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public boolean hasQuery() {
      return !TextUtil.isEmpty(this.query);
   }

   public boolean hasRefId() {
      return this.refId != null && !this.refId.equals("");
   }
}
