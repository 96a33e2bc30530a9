/*
 * Static helpers that format doubles with decoded patterns, test for digit-only strings, find an
 * int array's maximum, round to one decimal and scale a byte count by powers of 1024 into a
 * string. They share no state and can be called in any order. Each method takes a start time on
 * entry and repeats the same elapsed-time check before every return point.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatUtils {

    /**
     * String.format here uses the default locale, so the decimal separator in the result can
     * differ between devices; the pattern is whatever StringDecoder.decode returns.
     */
    public static String formatDouble(double d) {
        long t = System.currentTimeMillis();
        String result = String.format(StringDecoder.decode(""), d);
        // prints the elapsed time only when it exceeds a fixed threshold
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991737L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * True only if every character passes Character.isDigit: null gives false, the empty string
     * gives true because the loop never runs, and a sign, space or decimal point gives false.
     * Character.isDigit also accepts non-ASCII digits such as Arabic-Indic ones.
     */
    public static boolean isNumeric(String s) {
        long t = System.currentTimeMillis();
        if (s == null) {
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734509991737L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        int i = 0;
        while (i < s.length()) {
            if (!Character.isDigit(s.charAt(i))) {
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1734509991737L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            ++i;
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991737L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Same steps as formatDouble, with the pattern from its own decode call and the default
     * locale.
     */
    public static String formatNumber(double d) {
        long t = System.currentTimeMillis();
        String result = String.format(StringDecoder.decode(""), d);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991737L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Same structure as formatDouble and formatNumber: one String.format call with a decoded
     * pattern.
     */
    public static String formatAmount(double d) {
        long t = System.currentTimeMillis();
        String result = String.format(StringDecoder.decode(""), d);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991737L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static int max(int[] arr) {
        long t = System.currentTimeMillis();
        // arr must be non-null and non-empty, since arr[0] throws on an empty array; starting from
        // arr[0] rather than zero lets all-negative input work, e.g. {-5, -2, -9} gives -2.
        int m = arr[0];
        int[] values = arr;
        int count = arr.length;
        int index = 0;
        while (true) {
            if (index >= count) {
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1734509991737L) {
                    System.out.println(elapsed + "");
                }
                return m;
            }
            int a = values[index];
            if (a > m) {
                m = a;
            }
            index++;
        }
    }

    public static double roundToOneDecimal(double number) {
        long t = System.currentTimeMillis();
        // Going through Double.toString keeps the short decimal form: 0.15 becomes BigDecimal 0.15
        // and rounds HALF_UP to 0.2, whereas new BigDecimal(0.15) would hold the slightly smaller
        // binary value and round to 0.1.
        BigDecimal b2 = new BigDecimal(Double.toString(number));
        double roundedValue = b2.setScale(1, RoundingMode.HALF_UP).doubleValue();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991737L) {
            System.out.println(elapsed + "");
        }
        return roundedValue;
    }

    /**
     * Divides by 1024 up to four times, stops at the first quotient below 1 and formats the
     * quotient before it with a decoded suffix; e.g. size 1536 with decimals 1 gives 1.5 after one
     * division. Every size of 1024^4 or more uses the fourth quotient, however large it is.
     */
    public static String formatFileSize(double size, int decimals) {
        long t = System.currentTimeMillis();
        double dividedOnce = size / 1024.0;
        if (dividedOnce < 1.0) {
            // Below 1024 the raw double is concatenated unrounded, so 512 prints as 512.0 and
            // decimals is ignored.
            String result = size + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734509991737L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        double dividedTwice = dividedOnce / 1024.0;
        if (dividedTwice < 1.0) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(dividedOnce));
            // toPlainString keeps the scaled value out of exponent notation.
            String result = bigDecimal.setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734509991737L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        double dividedThrice = dividedTwice / 1024.0;
        if (dividedThrice < 1.0) {
            BigDecimal bigDecimal2 = new BigDecimal(Double.toString(dividedTwice));
            String result = bigDecimal2.setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734509991737L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        double dividedFourTimes = dividedThrice / 1024.0;
        if (dividedFourTimes < 1.0) {
            BigDecimal bigDecimal3 = new BigDecimal(Double.toString(dividedThrice));
            String result = bigDecimal3.setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1734509991737L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        BigDecimal bigDecimal4 = new BigDecimal(Double.toString(dividedFourTimes));
        String result = bigDecimal4.setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1734509991737L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
