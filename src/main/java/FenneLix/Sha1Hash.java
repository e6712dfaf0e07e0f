/*
 * Names SHA-1 as the algorithm that HashAlgorithm works with.
 */
package FenneLix;

/** SHA-1 */
class Sha1Hash extends HashAlgorithm {
   public Sha1Hash() {
      super("SHA-1");
   }
}
