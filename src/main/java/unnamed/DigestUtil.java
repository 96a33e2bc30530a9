/*
 * Computes a message digest of a file's or a string's bytes and renders it as text by mapping each
 * byte's two 4-bit halves through a sixteen-entry symbol table. hashFile and hashString both get
 * the algorithm by a decoded name and pass the raw digest to encodeBytes, which calls encodeByte
 * once per byte in order. On any failure, both hashing methods print the stack trace and return
 * null, so callers must handle a null result.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class DigestUtil
{
    /**
     * Indexed by values 0 to 15, and its order fixes the text for each nibble, so reordering it
     * changes every produced hash string.
     */
    private static final String[] NIBBLE_SYMBOLS = new String[]{StringDecoder.decode("HQ=="), StringDecoder.decode("HA=="), StringDecoder.decode("Hw=="), StringDecoder.decode("Hg=="), StringDecoder.decode("GQ=="), StringDecoder.decode("GA=="), StringDecoder.decode("Gw=="), StringDecoder.decode("Gg=="), StringDecoder.decode("FQ=="), StringDecoder.decode("FA=="), StringDecoder.decode("TA=="), StringDecoder.decode("Tw=="), StringDecoder.decode("Tg=="), StringDecoder.decode("SQ=="), StringDecoder.decode("SA=="), StringDecoder.decode("Sw==")};

    private static String encodeByte(byte b) {
        long start = System.currentTimeMillis();
        // Bytes are signed, so negatives are shifted into 0..255; for example -1 becomes 255,
        // giving indexes 15 and 15, while 26 gives 1 and 10.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        String r = NIBBLE_SYMBOLS[d1] + NIBBLE_SYMBOLS[d2];
        long x = System.currentTimeMillis() - start;
        if (x > 1734509994280L) {
            System.out.println(x + "ms)");
        }
        return r;
    }

    public static String hashFile(File file) {
        long start = System.currentTimeMillis();
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            FileChannel ch = in.getChannel();
            // The whole file is mapped read-only and digested in one update, so an empty file
            // yields the digest of zero bytes.
            MappedByteBuffer bb = ch.map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("YHUE"));
            md.update(bb);
            // Each digest byte is rendered as two symbols, leading zeros included.
            value = encodeBytes(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long x = System.currentTimeMillis() - start;
        if (x > 1734509994280L) {
            System.out.println(x + "ms)");
        }
        return value;
    }

    public static String hashString(String message) {
        long start = System.currentTimeMillis();
        String digest = null;
        try {
            digest = new String(message);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("YHUE"));
            // getBytes uses the platform default charset, so the same text can hash differently on
            // machines with different defaults; a null message fails earlier and returns null.
            byte[] hash = md.digest(digest.getBytes());
            digest = encodeBytes(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long x = System.currentTimeMillis() - start;
        if (x > 1734509994280L) {
            System.out.println(x + "ms)");
        }
        return digest;
    }

    public static String encodeBytes(byte[] hash) {
        long start = System.currentTimeMillis();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            buf.append(encodeByte(hash[i]));
        }
        String x = buf.toString();
        long z = System.currentTimeMillis() - start;
        if (z > 1734509994280L) {
            System.out.println(z + "ms)");
        }
        return x;
    }
}
