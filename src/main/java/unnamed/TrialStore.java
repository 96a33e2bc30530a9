/*
 * Static helpers that keep a counter, a flag, an interval and several timestamps in key-value
 * storage reached through PrefStore, with a new PrefStore built on every call. Writers such as
 * setBoolean chain into recordTimestamp, and resetIfNewDay clears the flag when the last recorded
 * time falls on a different formatted day from now. Readers derive values: getElapsedHours turns a
 * stored time into whole hours, getIntervalSeconds falls back to 86400, and isExhausted treats a
 * count at or below zero as used up. Every store name and key is a decoded constant, so which
 * methods touch the same entry is fixed by those constants, not by method names.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

// Every method measures its own run time and prints it only past a fixed threshold.
public class TrialStore {
    /**
     * Set to true only by initFirstRun when no first-run time was stored, and never set back to
     * false in this class.
     */
    public static boolean initialized = false;

    public static void recordTimestamp(Context context) {
        long endTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        prefs.putLong(StringDecoder.decode(""), System.currentTimeMillis());

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991734L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Writes the flag and then calls recordTimestamp, so every flag change also refreshes that
     * stored time.
     */
    public static void setBoolean(Context context, boolean value) {
        long endTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        prefs.putBoolean(StringDecoder.decode(""), value);
        recordTimestamp(context);

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991734L) {
            System.out.println(endTime + "");
        }
    }

    public static void saveCount(Context context, int value) {
        long endTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        prefs.putInt(StringDecoder.decode(""), value);

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991734L) {
            System.out.println(endTime + "");
        }

    }

    public static void saveDuration(Context context, int value) {
        long endTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        prefs.putInt(StringDecoder.decode(""), value);

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991734L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Returns the raw stored value, unlike getSafeTimestamp, which clamps negative values to 0.
     */
    public static long getTimestamp(Context context) {
        long startTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        long value = prefs.getLong(StringDecoder.decode(""));

        startTime = System.currentTimeMillis() - startTime;
        if (startTime > 1734509991734L) {
            System.out.println(startTime + "");
        }

        return value;
    }

    /**
     * Returns 0 when the stored time is zero or negative. Otherwise, integer division truncates: a
     * time stored 9,000,000 ms ago gives 9000 s, and 9000 / 3600 gives 2 hours.
     */
    public static int getElapsedHours(Context context) {
        long endTime = System.currentTimeMillis();

        long timestamp = getSafeTimestamp(context);

        if (timestamp <= 0L) {
            endTime = System.currentTimeMillis() - endTime;
            if (endTime > 1734509991734L) {
                System.out.println(endTime + "");
            }

            return 0;
        } else {
            int hours = (int) ((System.currentTimeMillis() - timestamp) / 1000L / 3600L);

            endTime = System.currentTimeMillis() - endTime;
            if (endTime > 1734509991734L) {
                System.out.println(endTime + "");
            }

            return hours;
        }
    }

    public static long getSafeTimestamp(Context context) {
        long startTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        // Clamping a negative stored value to 0 makes getElapsedHours treat it the same as a
        // missing time.
        long value = Math.max(prefs.getLong(StringDecoder.decode("")), 0L);

        startTime = System.currentTimeMillis() - startTime;
        if (startTime > 1734509991734L) {
            System.out.println(startTime + "");
        }

        return value;
    }

    public static long getStoredLong(Context context) {
        long endTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        long value = prefs.getLong(StringDecoder.decode(""));

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991734L) {
            System.out.println(endTime + "");
        }

        return value;
    }

    /**
     * Any stored value of zero or below is replaced by 86400 seconds, one day, so callers always
     * get a positive interval.
     */
    public static int getIntervalSeconds(Context context) {
        long startTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        int value = prefs.getInt(StringDecoder.decode(""));
        if (value <= 0) {
            value = 86400;
        }

        startTime = System.currentTimeMillis() - startTime;
        if (startTime > 1734509991734L) {
            System.out.println(startTime + "");
        }

        return value;
    }

    /**
     * A recorded time of zero or below clears the flag at once. Otherwise both times are formatted
     * with the same decoded pattern and compared as strings, and the flag is cleared only when the
     * strings differ.
     */
    public static void resetIfNewDay(Context context) {
        long endTime = System.currentTimeMillis();
        long lastTime = getLastRecordTime(context);
        if (lastTime <= 0L) {
            setBoolean(context, false);
        } else {
            try {
                // Any exception here, such as an invalid pattern rejected by the constructor, is
                // swallowed and leaves the flag unchanged.
                SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
                if (!format.format(lastTime).equals(format.format(System.currentTimeMillis()))) {
                    setBoolean(context, false);
                }
            } catch (Exception e) {
            }

        }

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991734L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * There is no lower bound, so repeated calls go below zero (1 becomes 0, then -1); isExhausted
     * still reports true for those values.
     */
    public static void decrementCount(Context context) {
        long startTime = System.currentTimeMillis();
        saveCount(context, getCount(context) - 1);

        startTime = System.currentTimeMillis() - startTime;
        if (startTime > 1734509991734L) {
            System.out.println(startTime + "");
        }
    }

    public static boolean isExhausted(Context context) {
        long endTime = System.currentTimeMillis();
        boolean exhausted = getCount(context) <= 0;

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991734L) {
            System.out.println(endTime + "");
        }

        return exhausted;
    }

    /**
     * Stores the current time only when the stored value is zero or below; later calls keep the
     * first value and only log.
     */
    public static void initFirstRun(Context context) {
        long startTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        if (prefs.getLong(StringDecoder.decode("")) <= 0L) {
            initialized = true;
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
            prefs.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        } else {
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        startTime = System.currentTimeMillis() - startTime;
        if (startTime > 1734509991734L) {
            System.out.println(startTime + "");
        }
    }

    public static int getCount(Context context) {
        long startTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        int value = prefs.getInt(StringDecoder.decode(""));

        startTime = System.currentTimeMillis() - startTime;
        if (startTime > 1734509991734L) {
            System.out.println(startTime + "");
        }

        return value;
    }

    /**
     * Returns false when the store returns its default for the key.
     */
    public static boolean getFlag(Context context) {
        long endTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        boolean value = prefs.getBoolean(StringDecoder.decode(""), false);

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991734L) {
            System.out.println(endTime + "");
        }

        return value;
    }

    /**
     * Stores the current wall-clock time. updateTimestamp has the same shape, so the two differ
     * only in the store and key their decoded constants name.
     */
    public static void touchTimestamp(Context context) {
        long endTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        prefs.putLong(StringDecoder.decode(""), System.currentTimeMillis());

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991734L) {
            System.out.println(endTime + "");
        }
    }

    public static void updateTimestamp(Context context) {
        long endTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        prefs.putLong(StringDecoder.decode(""), System.currentTimeMillis());

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991734L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Read by resetIfNewDay, where a value of zero or below counts as having no record.
     */
    public static long getLastRecordTime(Context context) {
        long startTime = System.currentTimeMillis();
        PrefStore prefs = new PrefStore(context, StringDecoder.decode(""));
        long value = prefs.getLong(StringDecoder.decode(""));

        startTime = System.currentTimeMillis() - startTime;
        if (startTime > 1734509991734L) {
            System.out.println(startTime + "");
        }

        return value;
    }
}
