package FenneLix;

/** Legal key sizes in bits: from min to max in steps of skip */
public class KeySizes {
   public final int minSize;
   public final int maxSize;
   public final int skipSize;

   public KeySizes(int minSize, int maxSize, int skipSize) {
      this.minSize = minSize;
      this.maxSize = maxSize;
      this.skipSize = skipSize;
   }
}
