package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.ParserException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A range of Normal Play Time (NPT).
 */
public final class NptRange {
    public static final NptRange zeroRange;
    private static final long zeroTime = 0L;
    private static final String nptFormat = "npt=%.3f-";
    private static final Pattern nptPattern;

    static {
        zeroRange = new NptRange(0L, -9223372036854775807L);
        nptPattern = Pattern.compile("npt=([.\\d]+|now)\\s?-\\s?([.\\d]+)?");
    }

    /**
     * The start time, in milliseconds.
     */
    public final long startMs;
    /**
     * The end time, in milliseconds.
     */
    public final long endMs;

    private NptRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /**
     * Parse a {@link NptRange} from the given String.
     *
     * @param string The String to be parsed.
     * @return The parsed {@link NptRange}.
     * @throws ParserException If the String has an invalid format.
     */
    public static NptRange parse(String string) throws ParserException {
        Matcher matcher = nptPattern.matcher(string);
        if (!matcher.matches()) {
            throw ParserException.createForMalformedManifest(string, null);
        }
        String startTime = Assertions.checkNotNull(matcher.group(1));
        long startMs;
        if (startTime.equals("now")) {
            startMs = zeroTime;
        } else {
            startMs = (long) (Float.parseFloat(startTime) * 1000);
        }
        String endTime = matcher.group(2);
        long endMs;
        if (endTime != null) {
            try {
                endMs = (long) (Float.parseFloat(endTime) * 1000);
                Assertions.checkArgument(endMs > startMs);
            } catch (NumberFormatException e) {
                throw ParserException.createForMalformedManifest(endTime, e);
            }
        } else {
            endMs = -9223372036854775807L;
        }
        return new NptRange(startMs, endMs);
    }

    /**
     * Formats a playback position in milliseconds as an NPT String.
     *
     * @param timeMs The time in milliseconds.
     * @return The corresponding NPT string.
     */
    public static String formatNpt(long timeMs) {
        return Util.formatInvariant(nptFormat, timeMs / (double) 1000);
    }

    /**
     * Returns whether the end time is unset.
     */
    public boolean isEndUnset() {
        return endMs == -9223372036854775807L;
    }

    /**
     * Returns the duration in milliseconds.
     */
    public long durationMs() {
        return endMs - startMs;
    }

}
