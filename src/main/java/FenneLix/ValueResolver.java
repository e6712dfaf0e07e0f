package FenneLix;

/** Works out a parameter's value from the context and the values given */
abstract class ValueResolver {
   public String name;
   public String type;
   public int minCount;
   public int maxCount;

   public ValueResolver(String name, String type, int minCount, int maxCount) {
      this.name = name;
      this.type = type;
      this.minCount = minCount;
      this.maxCount = maxCount;
   }

   public abstract String resolveValue(EvalContext context, ParamNode node, String[] values, String[] names) throws CodecException;

   public abstract boolean isListValued();

   public abstract boolean isRequired();
}
