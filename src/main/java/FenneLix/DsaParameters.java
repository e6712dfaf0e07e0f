package FenneLix;

/** DSA parameters as unsigned big-endian bytes: prime p, subgroup order q, generator g, public key y, private key x */
public class DsaParameters {
   public byte[] p;
   public byte[] q;
   public byte[] g;
   public byte[] y;
   public byte[] x;
}
