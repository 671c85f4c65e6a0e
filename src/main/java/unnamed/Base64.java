/*
 * Converts between bytes and standard Base64 text using 'A'-'Z', 'a'-'z', '0'-'9', '+', '/' and
 * '=' padding. The static block fills both lookup tables once. encode packs each three bytes into
 * four table characters, and decode maps characters back through decodeTable and unpacks them. The
 * constructor is private, so the static methods are the only way in from outside.
 */
package unnamed;

public class Base64 {
   private static char[] encodeTable = new char['@'];
   private static byte[] decodeTable = new byte[128];
   public int index = 0;

   private Base64() {
   }

   public static byte[] decode(String s) {
      return decode(s.toCharArray());
   }

   public static byte[] decode(char[] buf) {
      return decode(buf, 0, buf.length);
   }

   public static byte[] decode(char[] buf, int off, int len) {
      // Input must already be padded to a multiple of 4 characters, so unpadded text is rejected
      // before any decoding.
      if(len % 4 != 0) {
         throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
      } else {
         // Trailing '=' characters are stripped so that olen counts only data bytes; for example
         // "TWE=" gives len 3 and olen 3*3/4 = 2.
         while(len > 0 && buf[off + len - 1] == 61) {
            --len;
         }

         int olen = len * 3 / 4;
         byte[] out = new byte[olen];
         int end = off + len;
         int opos = 0;

         while(off < end) {
            char c0 = buf[off++];
            char c1 = buf[off++];
            // Missing characters in the last group are read as 'A', which has value 0 and adds
            // only zero bits; the opos < olen checks below then drop the bytes they would produce.
            char c2 = off < end?buf[off++]:65;
            char c3 = off < end?buf[off++]:65;
            // Characters above 127 would index past decodeTable, so they are rejected before
            // lookup; an entry of -1 marks a character outside the alphabet.
            if(c0 <= 127 && c1 <= 127 && c2 <= 127 && c3 <= 127) {
               byte b0 = decodeTable[c0];
               byte b1 = decodeTable[c1];
               byte b2 = decodeTable[c2];
               byte b3 = decodeTable[c3];
               if(b0 >= 0 && b1 >= 0 && b2 >= 0 && b3 >= 0) {
                  // The four 6-bit values form 24 bits, which are split into three output bytes
                  // from the high bits to the low bits.
                  int o0 = b0 << 2 | b1 >>> 4;
                  int o1 = (b1 & 15) << 4 | b2 >>> 2;
                  int o2 = (b2 & 3) << 6 | b3;
                  out[opos++] = (byte)o0;
                  if(opos < olen) {
                     out[opos++] = (byte)o1;
                  }

                  if(opos < olen) {
                     out[opos++] = (byte)o2;
                  }
               } else {
                  throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
               }
            } else {
               throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
         }

         return out;
      }
   }

   public static char[] encode(byte[] buf) {
      return encode(buf, 0, buf.length);
   }

   public static char[] encode(byte[] buf, int off, int len) {
      // olen is the count of significant characters, (len*4+2)/3, while the array is rounded up to
      // whole groups of 4, and slots at or past olen become '='. Example: len 1 gives olen 2 and 4
      // characters, so there are two pads.
      int olen = (len * 4 + 2) / 3;
      char[] out = new char[(len + 2) / 3 * 4];
      int i = off;
      int end = off + len;
      int opos = 0;

      while(i < end) {
         // Masking with 255 turns signed bytes into 0..255 before shifting; bytes missing from the
         // last group count as 0.
         int o0 = buf[i++] & 255;
         int o1 = i < end?buf[i++] & 255:0;
         int o2 = i < end?buf[i++] & 255:0;
         int idx0 = o0 >>> 2;
         int idx1 = (o0 & 3) << 4 | o1 >>> 4;
         int idx2 = (o1 & 15) << 2 | o2 >>> 6;
         int idx3 = o2 & 63;
         out[opos++] = encodeTable[idx0];
         out[opos++] = encodeTable[idx1];
         out[opos] = opos < olen?encodeTable[idx2]:61;
         ++opos;
         out[opos] = opos < olen?encodeTable[idx3]:61;
         ++opos;
      }

      return out;
   }

   static {
      // encodeTable gets the alphabet in index order: 'A'-'Z' at 0-25, 'a'-'z' at 26-51, '0'-'9'
      // at 52-61, then '+' and '/'. This fills all 64 ('@') slots.
      char c = 65;

      int i;
      for(i = 0; c <= 90; ++i) {
         encodeTable[i] = c;
         ++c;
      }

      for(c = 97; c <= 122; ++i) {
         encodeTable[i] = c;
         ++c;
      }

      for(c = 48; c <= 57; ++i) {
         encodeTable[i] = c;
         ++c;
      }

      encodeTable[i++] = 43;
      encodeTable[i++] = 47;

      // Every ASCII code starts at -1 so that non-alphabet characters fail the b >= 0 test in
      // decode; each alphabet character is then mapped back to its index.
      for(i = 0; i < decodeTable.length; ++i) {
         decodeTable[i] = -1;
      }

      for(i = 0; i < 64; ++i) {
         decodeTable[encodeTable[i]] = (byte)i;
      }

   }
}
