/*
 * Holds numeric error codes and text constants; the texts are produced by StringDecoder.decode
 * once, when the class is initialized.
 */
package unnamed;

public class ErrorCodes {

    /**
     * Each hex literal equals the number in the constant's name, e.g. 0x1FB is 507 and -0x1F4 is
     * -500.
     */
    public static final int ERROR_CODE_507 = 0x1FB;
    public static final int ERROR_CODE_701 = 0x2BD;
    public static final int ERROR_CODE_515 = 0x203;
    public static final int ERROR_CODE_503 = 0x1F7;
    public static final int ERROR_CODE_MINUS_500 = -0x1F4;
    public static final int ERROR_CODE_506 = 0x1FA;
    /**
     * These initializers run in declaration order during class initialization, so an exception
     * from StringDecoder.decode surfaces as ExceptionInInitializerError on first use of
     * ErrorCodes, and later uses then fail with NoClassDefFoundError.
     */
    public static final String TEXT_01 = StringDecoder.decode("");
    public static final String TEXT_02 = StringDecoder.decode("");
    public static final String TEXT_03 = StringDecoder.decode("");
    public static final String TEXT_04 = StringDecoder.decode("");
    public static final String TEXT_05 = StringDecoder.decode("");
    public static final String TEXT_06 = StringDecoder.decode("");
    public static final String TEXT_07 = StringDecoder.decode("");
    public static final String TEXT_08 = StringDecoder.decode("");
    public static final String TEXT_09 = StringDecoder.decode("");
    public static final String TEXT_10 = StringDecoder.decode("");
    public static final String TEXT_11 = StringDecoder.decode("");
    public static final String TEXT_12 = StringDecoder.decode("");
    public static final String TEXT_13 = StringDecoder.decode("");
    public static final String TEXT_14 = StringDecoder.decode("");
    public static final String TEXT_15 = StringDecoder.decode("");
    public static final String TEXT_16 = StringDecoder.decode("");
    public static final String TEXT_17 = StringDecoder.decode("");
    public static final String TEXT_18 = StringDecoder.decode("");
    public static final String TEXT_19 = StringDecoder.decode("");
    public static final String TEXT_20 = StringDecoder.decode("");
    public static final String TEXT_21 = StringDecoder.decode("");
}
