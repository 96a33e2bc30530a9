package unnamed;

/**
 * The app's hidden-string access point. The texts the code hands in are kept as they are:
 * each method gives back the text it is given, nothing is decoded.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }

    public static String decodeString(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }

    public static String lookup(String text) {
        return text;
    }

    public static String xorDecode(String text) {
        return text;
    }

    public static String getStringDecoded(String text) {
        return text;
    }
}
