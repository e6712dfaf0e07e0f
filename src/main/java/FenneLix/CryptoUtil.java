package FenneLix;

import java.math.BigInteger;
import java.util.Arrays;

/** Helpers of the DSA code */
public class CryptoUtil {
   /** The value's magnitude as big-endian bytes, without a sign byte */
   public static byte[] toUnsignedBytes(BigInteger value) {
      byte[] bytes = value.toByteArray();
      return bytes.length > 1 && bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
   }

   public static boolean isLegalKeySize(KeySizes[] legalSizes, int size) {
      for(KeySizes sizes : legalSizes) {
         if (size >= sizes.minSize && size <= sizes.maxSize && (size - sizes.minSize) % sizes.skipSize == 0) {
            return true;
         }
      }
      return false;
   }

   /** Always throws, naming the legal sizes */
   public static void rejectKeySize(KeySizes[] legalSizes) throws CryptoException {
      StringBuilder legal = new StringBuilder();
      for(KeySizes sizes : legalSizes) {
         legal.append(' ').append(sizes.minSize).append("..").append(sizes.maxSize).append(" step ").append(sizes.skipSize);
      }
      throw new CryptoException("Specified key size is not valid. Legal sizes:" + legal);
   }
}
