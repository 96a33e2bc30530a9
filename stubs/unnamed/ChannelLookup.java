// Stand-in for the APK channel reader ChannelInfo calls (Walle's reader, not served): it reads the
// channel values a packer wrote as JSON into the APK Signing Block (pair id 0x71777777).
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class ChannelLookup {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private ChannelLookup() {
    }

    public static String readChannel(Context context) {
        return readValue(context, "channel");
    }

    /** The value under the key in the APK's channel block, or null when the APK has none. */
    public static String readValue(Context context, String key) {
        JSONObject values = readBlock(context.getApplicationInfo().sourceDir);
        return values == null ? null : values.optString(key, null);
    }

    private static JSONObject readBlock(String apkPath) {
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long eocd = apk.length() - 22;
            while (eocd >= 0 && read(apk, eocd, 4).getInt() != 0x06054b50) {
                eocd--;
            }
            if (eocd < 0) {
                return null;
            }
            long centralDirectory = read(apk, eocd + 16, 4).getInt() & 0xffffffffL;
            ByteBuffer footer = read(apk, centralDirectory - 24, 24);
            long blockSize = footer.getLong();
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            ByteBuffer pairs = read(apk, centralDirectory - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long position, int count) throws java.io.IOException {
        byte[] bytes = new byte[count];
        file.seek(position);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
