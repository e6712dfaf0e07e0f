/*
 * A ValueResolver whose resolveValue yields a single string and which reports itself as
 * list-valued and required.
 */
package FenneLix;

class ValueOrDefaultResolver extends ValueResolver {
   public ValueOrDefaultResolver(String name, String type, int minCount, int maxCount) {
      super(name, type, minCount, maxCount);
   }

   // Prefers the context value for the node's key, else the first given value.
   @Override
   public String resolveValue(EvalContext context, ParamNode node, String[] values, String[] names) throws CodecException {
      // With a null key or no context entry, and a null or empty values array, the result is the
      // empty string, not null.
      String result = "";
      if (node.key != null && context.lookup(node.key) != null) {
         result = context.lookup(node.key);
      } else if (values != null && values.length > 0) {
         result = values[0];
      }

      return result;
   }

   @Override
   public boolean isListValued() {
      return true;
   }

   @Override
   public boolean isRequired() {
      return true;
   }
}
