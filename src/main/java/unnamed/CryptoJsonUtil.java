package unnamed;

import android.text.TextUtils;

import com.talratra.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoJsonUtil {

    /**
     * Read once when the class loads and passed to every decrypt call.
     */
    private static final String decryptKey = StringDecoder.decode("");

    /**
     * Reads four fields with an empty-string default, so a missing field still adds an entry. The
     * list holds exactly four entries in a fixed order, or none if the text is not a JSON object,
     * since only the constructor can throw here.
     */
    private static List<String> parseFourValues(String json) {
        long startTime = System.currentTimeMillis();
        List<String> valueList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String key1 = jsonObject.optString(StringDecoder.decode(""), "");
            String key2 = jsonObject.optString(StringDecoder.decode(""), "");
            String key3 = jsonObject.optString(StringDecoder.decode(""), "");
            String key4 = jsonObject.optString(StringDecoder.decode(""), "");
            valueList.add(key1);
            valueList.add(key2);
            valueList.add(key3);
            valueList.add(key4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each method measures its own run time and prints it only past this fixed threshold. The
        // check never changes what a method returns.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991546L) {
            System.out.println(elapsed + "");
        }
        return valueList;
    }

    /**
     * 调试模式下解密并打印完整的映射
     */
    public static void saveJson(String jsonString) {
        // Works only in debug builds. Otherwise it returns at once, and empty input logs an error
        // and returns.
        long startTime = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991546L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (TextUtils.isEmpty(jsonString)) {
            AdLogger.e(null, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991546L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject jsonObject;
        try {
            // A JSONException at any point discards all work done so far, and an empty object is
            // logged instead. This also happens when a decrypted value is not JSON object text.
            jsonObject = new JSONObject(jsonString);
            // 遍历所有 key
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                // 获取密文
                String base64Ciphertext = jsonObject.optString(key);
                // Empty values are left as they are; each non-empty value is replaced by the
                // object parsed from its plaintext.
                if (!TextUtils.isEmpty(base64Ciphertext)) {
                    // 解密
                    String decrypted = decrypt(base64Ciphertext);
                    // 替换原值：用解密后的JSON对象覆盖
                    jsonObject.put(key, new JSONObject(decrypted));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 异常时使用空JSON对象
            jsonObject = new JSONObject();
        }
        // 打印解密后的完整JSON字符串
        String s = jsonObject.toString();
        // Logs the whole decrypted mapping on one line after a decoded prefix.
        AdLogger.d(null, StringDecoder.decode("") + s);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991546L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 解密单条数据
     */
    public static String decrypt(String base64Ciphertext) {
        long startTime = System.currentTimeMillis();
        // Delegates to ConvertR.decryptByPrivate with the class key and returns its result
        // unchanged, including an empty or null result.
        String result = ConvertR.decryptByPrivate(base64Ciphertext, decryptKey);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991546L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 解密每个 key 对应的数据，并解析为字符串列表
     */
    public static Map<String, List<String>> parseStringListMap(String jsonString) {
        // Every key of the input gets a list, even when nothing can be decoded. For example,
        // {"a":"<cipher>","b":""} gives a mapped to the four decrypted values and b mapped to an
        // empty list.
        long startTime = System.currentTimeMillis();
        Map<String, List<String>> stringListMap = new HashMap<>();
        if (TextUtils.isEmpty(jsonString)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991546L) {
                System.out.println(elapsed + "");
            }
            return stringListMap;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // 遍历所有 key
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                // 获取密文
                String base64Ciphertext = jsonObject.optString(key);
                List<String> strings = new ArrayList<>();
                if (!TextUtils.isEmpty(base64Ciphertext)) {
                    // 解密单条数据
                    String json = decrypt(base64Ciphertext);
                    // Empty plaintext skips parsing, so the key keeps an empty list.
                    if (!TextUtils.isEmpty(json)) {
                        List<String> valueList = parseFourValues(json);
                        strings.addAll(valueList);
                    }
                }
                stringListMap.put(key, strings);
            }
        } catch (JSONException e) {
            // Only the outer JSONObject constructor can throw in this block, so malformed input
            // yields an empty map.
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991546L) {
            System.out.println(elapsed + "");
        }
        return stringListMap;
    }

}
