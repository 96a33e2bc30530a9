/*
 * Maps a numeric index to a Locale. Indexes 1 to 6 return built-in constants. Indexes 7 to 13
 * build locales from strings decoded at call time: 7 sets only a language, and 8 to 13 set a
 * language and a country. Any other value, including 0, negatives and anything above 13, falls to
 * the default and returns Locale.CHINESE.
 */
package unnamed;

import java.util.Locale;

public class LocaleFactory {
    public static Locale forIndex(int index) {
        switch (index) {
            case 1:
                return Locale.TRADITIONAL_CHINESE;
            case 2:
                return Locale.ENGLISH;
            case 3:
                return Locale.KOREA;
            case 4:
                return Locale.GERMANY;
            case 5:
                return Locale.FRANCE;
            case 6:
                return Locale.JAPAN;
            case 7:
                // Unlike the cases below, this locale gets no country argument.
                return new Locale(StringDecoder.decode("W1g="));
            case 8:
                return new Locale(StringDecoder.decode("SEI="), StringDecoder.decode("aGI="));
            case 9:
                return new Locale(StringDecoder.decode("XUU="), StringDecoder.decode("fWU="));
            case 10:
                return new Locale(StringDecoder.decode("TEM="), StringDecoder.decode("bHQ="));
            case 11:
                return new Locale(StringDecoder.decode("X0Q="), StringDecoder.decode("X2Nk"));
            case 12:
                return new Locale(StringDecoder.decode("TkI="), StringDecoder.decode("X3Jr"));
            case 13:
                return new Locale(StringDecoder.decode("Rlo="), StringDecoder.decode("X3pr"));
            // Covers every unlisted index, so no input returns null.
            default:
                return Locale.CHINESE;
        }
    }
}
