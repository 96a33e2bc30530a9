package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text of a time stamp ("yyyy-MM-dd HH:mm:ss") and the time stamp of a day ("yyyy-MM-dd").
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(millis);
    }

    /** @return the start of the day in milliseconds, 0 when the text is no date */
    public static long parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
