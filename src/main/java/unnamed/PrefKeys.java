/*
 * Holds eight string constants, each set once when the class loads, from StringDecoder.decode
 * applied to its literal.
 */
package unnamed;

public class PrefKeys {
    public static final String KEY_1 = StringDecoder.decode("");
    public static final String KEY_2 = StringDecoder.decode("");
    public static final String KEY_3 = StringDecoder.decode("");
    public static final String KEY_4 = StringDecoder.decode("");
    public static final String KEY_5 = StringDecoder.decode("");
    public static final String KEY_6 = StringDecoder.decode("");
    public static final String KEY_7 = StringDecoder.decode("");
    public static final String KEY_8 = StringDecoder.decode("");

}
