/*
 * Computes the Adler-32 checksum used in zlib streams, continuing from a previous value: the low
 * 16 bits hold s1, the byte sum, and the high 16 bits hold s2, the sum of every intermediate s1,
 * both kept modulo BASE.
 */
package unnamed;

public final class Adler32 {

  /**
   * Largest prime below 65536; both sums are reduced modulo it.
   */
  private static final int BASE = 65521;
  /**
   * Most bytes summed between two reductions; the standard zlib chunk length.
   */
  private static final int NMAX = 5552;

  public static long update(long adler, byte[] buf, int index, int len) {
    // A null buffer returns 1, the Adler-32 start value, whatever adler was passed in.
    if (buf == null) {
      return 1L;
    }

    long s1 = adler & 0xffff;
    long s2 = (adler >> 16) & 0xffff;
    int k;

    // Example: from adler 1 over the single byte 97, s1 becomes 98 and s2 becomes 98, so the
    // result is (98 << 16) | 98.
    while (len > 0) {
      k = len < NMAX ? len : NMAX;
      len -= k;
      // Sixteen bytes per pass, unrolled; the do loop below takes the remaining k < 16 bytes.
      while (k >= 16) {
        s1 += buf[index++] & 0xff;
        s2 += s1;
        s1 += buf[index++] & 0xff;
        s2 += s1;
        s1 += buf[index++] & 0xff;
        s2 += s1;
        s1 += buf[index++] & 0xff;
        s2 += s1;
        s1 += buf[index++] & 0xff;
        s2 += s1;
        s1 += (buf[index++] & 0xff);
        s2 += s1;
        s1 += (buf[index++] & 0xff);
        s2 += s1;
        s1 += (buf[index++] & 0xff);
        s2 += s1;
        s1 += (buf[index++] & 0xff);
        s2 += s1;
        s1 += (buf[index++] & 0xff);
        s2 += s1;
        s1 += (buf[index++] & 0xff);
        s2 += s1;
        s1 += (buf[index++] & 0xff);
        s2 += s1;
        s1 += (buf[index++] & 0xff);
        s2 += s1;
        s1 += (buf[index++] & 0xff);
        s2 += s1;
        s1 += (buf[index++] & 0xff);
        s2 += s1;
        s1 += (buf[index++] & 0xff);
        s2 += s1;
        k -= 16;
      }
      if (k != 0) {
        do {
          s1 += buf[index++] & 0xff;
          s2 += s1;
        } while (--k != 0);
      }
      s1 %= BASE;
      s2 %= BASE;
    }
    return (s2 << 16) | s1;
  }
}
