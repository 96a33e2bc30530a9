/*
 * Static helpers that turn millisecond or second timestamps into display text and compare them
 * with the current time. Three shared SimpleDateFormat instances hold the patterns. formatDate and
 * formatRelativeDate treat short inputs as seconds before formatting. getTodayMillis derives a day
 * value by a format-and-parse round trip through DateFormatter, and getMillisSince measures
 * distance from it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.luck.picture.lib.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 时间戳格式化格式
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat(StringDecoder.decode(""));

    /**
     * 日期格式化格式
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat(StringDecoder.decode(""));

    /**
     * 日期格式化格式
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat fullDateFormat = new SimpleDateFormat(StringDecoder.decode(""));

    /** The server's time as last told by the user info answer (0 until then). */
    private static long serverTimestamp;

    /** Keeps the server's time [timestamp] the user info answer carried. */
    public static void setTimestamp(long timestamp) {
        serverTimestamp = timestamp;
    }

    /**
     * 根据时间戳格式化时长字符串
     *
     * @param duration 时间戳
     * @return 格式化后的时长
     */
    public static String formatDuration(long duration) {
        // Only a negative input gets the decoded prefix; the magnitude is then turned into whole
        // seconds, e.g. -3725000 ms becomes 3725 s, split into 1 h, 2 min, 5 s.
        String sign = (duration < 0) ? StringDecoder.decode("") : "";
        duration = Math.abs(duration) / 1000;
        long secondsPart = duration % 60;
        long minutesPart = duration / 60 % 60;
        long hoursPart = duration / (60 * 60);

        // Hours are not reduced modulo 24, so 90000 s gives 25 hours; with zero hours the shorter
        // two-field format is used.
        if (hoursPart > 0) {
            return String.format(
                    Locale.getDefault(),
                    StringDecoder.decode(""),
                    sign,
                    hoursPart,
                    minutesPart,
                    secondsPart);
        } else {
            return String.format(Locale.getDefault(), StringDecoder.decode(""), sign, minutesPart, secondsPart);
        }
    }

    /**
     * 返回当天的时间戳
     *
     * @return 获取当天的0点时间戳
     */
    public static long getTodayMillis() {
        long millis = System.currentTimeMillis();
        String fullDateTime = DateFormatter.formatDateTime(millis);

        // Keeps at most the first ten characters of the formatted text before parsing it back; a
        // shorter string is parsed whole.
        String dateOnly = fullDateTime.length() > 10
                ? fullDateTime.substring(0, 10)
                : fullDateTime;

        return DateFormatter.parseDate(dateOnly);
    }

    /**
     * 获取当前时间戳，并加上额外字符串
     *
     * @param append 需附加的字符串
     * @return 时间戳字符串
     */
    public static String appendTimestamp(String append) {
        long millis = System.currentTimeMillis();
        return append + timestampFormat.format(millis);
    }

    /**
     * 获取当前时间戳
     *
     * @return 时间戳字符串
     */
    public static String getCurrentTimestamp() {
        long millis = System.currentTimeMillis();
        return timestampFormat.format(millis);
    }

    /**
     * 格式化日期
     *
     * @param timestamp 时间戳
     * @return 日期文本
     */
    public static String formatDate(long timestamp) {
        // Values of ten or fewer digits are taken as seconds and scaled, e.g. 1700000000 becomes
        // 1700000000000; a minus sign counts toward the length.
        if (String.valueOf(timestamp).length() <= 10) {
            timestamp = timestamp * 1000;
        }

        return fullDateFormat.format(timestamp);
    }

    /**
     * 将毫秒时间戳截断到整秒
     */
    public static long truncateToSecond(long mills) {
        // Integer division drops the sub-second part: 1999 gives 1000, and -1500 gives -1000
        // because Java division truncates toward zero.
        return (mills / 1000) * 1000;
    }

    /**
     * 格式化耗时
     *
     * @param start 开始时间
     * @param end   结束时间
     * @return 耗时
     */
    public static String formatElapsed(long start, long end) {
        long duration = end - start;
        // Strictly over 1000 ms reports whole seconds with one suffix, e.g. 2500 gives 2; 1000 ms
        // or less reports raw milliseconds with the other.
        return duration > 1000 ? ((duration / 1000) + StringDecoder.decode("")) : duration + StringDecoder.decode("");
    }

    /**
     * 判断是否与当前是同一周
     *
     * @param millis 时间
     * @return 是否周内
     */
    private static boolean isSameWeek(long millis) {
        Calendar todayCalendar = Calendar.getInstance();
        // Only the WEEK_OF_YEAR numbers of the current moment and the target, both from default
        // calendars, are compared.
        int todayWeek = todayCalendar.get(Calendar.WEEK_OF_YEAR);
        Date date = new Date(millis);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(date);
        int targetCalendarWeek = targetCalendar.get(Calendar.WEEK_OF_YEAR);
        // 对比的结果
        return targetCalendarWeek == todayWeek;
    }


    /**
     * 根据相对日期处理时间展示格式
     *
     * @param context   上下文对象
     * @param timestamp 时间戳
     * @return 格式化后的日期
     */
    public static String formatRelativeDate(Context context, long timestamp) {
        if (String.valueOf(timestamp).length() <= 10) {
            timestamp = timestamp * 1000; // 转换为毫秒
        }
        // The week check runs first, so a timestamp passing both checks yields the week string;
        // dayFormat is used only when neither matches.
        if (isSameWeek(timestamp)) {
            return context.getString(R.string.ps_current_week); // 本周
        }

        if (isSameDay(timestamp)) {
            return context.getString(R.string.ps_current_month); // 本月
        }

        return dayFormat.format(timestamp);
    }

    /**
     * 判断给定的时间戳与当前时间按日期格式化后是否相同
     *
     * @param millis 时间戳
     * @return 格式化结果相同返回true
     */
    public static boolean isSameDay(long millis) {
        Date date = new Date(millis);
        return dayFormat.format(date).equals(dayFormat.format(new Date()));
    }

    /**
     * 获取当天0点与指定时间戳的毫秒差
     *
     * @param millisecond 时间戳
     * @return 毫秒差，出错时返回-1
     */
    public static int getMillisSince(long millisecond) {
        try {
            // 获取当前日期的时间戳
            long currentMillis = getTodayMillis();

            // 计算给定毫秒数与当前日期的差
            long difference = Math.abs(currentMillis - millisecond);

            // A difference above Integer.MAX_VALUE ms, about 24.8 days, keeps only its low 32 bits
            // after this cast.
            int clampedDifference = (int) difference;
            return clampedDifference;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when something in the try block throws; the stack trace is printed first.
        return -1;
    }
}
