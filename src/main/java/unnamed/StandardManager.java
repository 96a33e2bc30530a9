/*
 * Lazily creates one shared instance holding three seeded checklist items, looks them up by level
 * and, in debug builds, can show a dialog summarizing them. Every static method goes through
 * getInstance, so all callers share one item list and one pair of session fields.
 * checkAndShowDialog needs repeated calls. The first only starts a 20-second clock, and a later
 * call past that window reads a stored preference flag. If the flag is not yet set, that call
 * shows the dialog when any item is unchecked and then writes the flag. buildSummaryText and
 * ChecklistItem.toString produce the dialog's text.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.talratra.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a checklist of items and shows a dialog listing the ones that are not yet checked.
 */
public class StandardManager {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile StandardManager tag;
    /**
     * Elapsed realtime of the first debug-mode checkAndShowDialog call. -1 means the 20-second
     * window has not started.
     */
    private long lastCheckTime = -1;
    /**
     * Becomes true once the delayed check has run in this process, whatever the stored flag said.
     * After that, every further check returns early.
     */
    private boolean verified = false;
    /**
     * Filled only by the constructor. Level lookups use the first matching item.
     */
    private List<ChecklistItem> items = new ArrayList<StandardManager.ChecklistItem>();

    public static StandardManager getInstance() {
        long startTime = System.currentTimeMillis();
        // The outer null test skips locking once the instance exists. The inner test stops two
        // threads that both saw null from each creating an instance.
        if (StandardManager.tag == null) {
            synchronized (StandardManager.class) {
                if (StandardManager.tag == null) {
                    StandardManager.tag = new StandardManager();
                }
            }
        }
        // The duration is printed only when it exceeds the fixed threshold, and it does not affect
        // the returned value.
        long endTime = System.currentTimeMillis();
        long dur = endTime - startTime;
        if (dur > 1734509991873L) {
            System.out.println(dur + "");
        }
        return StandardManager.tag;
    }

    /**
     * Seeds three items with ids 1 to 3, one per ItemState level, all unchecked, so areAllChecked
     * is false until every level is marked. Titles and descriptions come from
     * StringDecoder.decode.
     */
    private StandardManager() {
        items.add(new ChecklistItem(1, ItemState.STATE_OPEN,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                false));
        items.add(new ChecklistItem(2, ItemState.STATE_PENDING,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                false));
        items.add(new ChecklistItem(3, ItemState.STATE_CLOSED,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                 false));
    }

    /**
     * Whether the item with the given level is checked; true if there is no such item.
     */
    public static boolean isChecked(int level) {
        long startTime = System.currentTimeMillis();
        // Returns the checked flag of the first item with a matching level. A level with no item,
        // such as 5, falls through to true.
        for (StandardManager.ChecklistItem item : getInstance().items) {
            if (ChecklistItem.getLevel(item) == level) {
                boolean result = ChecklistItem.isChecked(item);
                long endTime = System.currentTimeMillis();
                long dur = endTime - startTime;
                if (dur > 1734509991873L) {
                    System.out.println(dur + "");
                }
                return result;
            }
        }
        long endTime = System.currentTimeMillis();
        long dur = endTime - startTime;
        if (dur > 1734509991873L) {
            System.out.println(dur + "");
        }
        return true;
    }

    /**
     * Mark an item as checked
     */
    public static void markChecked(int level) {
        long startTime = System.currentTimeMillis();
        // Marks only the first item with that level and ignores a level that has no item. Nothing
        // in this class can uncheck an item.
        for (StandardManager.ChecklistItem item : getInstance().items) {
            if (ChecklistItem.getLevel(item) == level) {
                item.markChecked();
                break;
            }
        }
        long endTime = System.currentTimeMillis();
        long dur = endTime - startTime;
        if (dur > 1734509991873L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Check and show the dialog if required.
     */
    public static void checkAndShowDialog(Activity context) {
        long startTime = System.currentTimeMillis();
        // Outside debug builds this returns at once, so neither the clock nor the stored flag is
        // touched.
        if (!AppSdk.isDebug()) {
            long endTime = System.currentTimeMillis();
            long dur = endTime - startTime;
            if (dur > 1734509991873L) {
                System.out.println(dur + "");
            }
            return;
        }
        // if we have already verified once in this session, don't check again
        if (getInstance().verified) {
            long endTime = System.currentTimeMillis();
            long dur = endTime - startTime;
            if (dur > 1734509991873L) {
                System.out.println(dur + "");
            }
            return;
        }

        // The first call starts the clock; the check runs once more than 20 seconds have passed.
        if (getInstance().lastCheckTime <= 0) {
            // Example: a first call at 5000 stores 5000. A call at 20000 (15000 elapsed) does
            // nothing, and a call at 25001 (20001 elapsed) runs the check.
            getInstance().lastCheckTime = SystemClock.elapsedRealtime();
        } else if ((SystemClock.elapsedRealtime() - getInstance().lastCheckTime) > 20000) {
            // check the stored flag to see whether this was already done in the past
            PrefStore prefs = new PrefStore(context.getApplicationContext(),
                    StringDecoder.decode(""));
            // The stored flag is read with a default of false, so an empty store counts as not yet
            // verified. If the flag is true, verified is set and nothing is shown.
            getInstance().verified = prefs.getBoolean(StringDecoder.decode(""), false);
            if (!getInstance().verified) {
                // Set before the dialog is shown, so later calls in this session return early.
                getInstance().verified = true;
                // The dialog appears only when at least one item is unchecked, but the flag below
                // is written either way.
                if (!(getInstance().areAllChecked())) {
                    new CheckStandardDialog(context).show(buildSummaryText());
                }

                // store the flag so that this is not done again
                prefs.putBoolean(StringDecoder.decode(""), true);
            }
        }
        long endTime = System.currentTimeMillis();
        long dur = endTime - startTime;
        if (dur > 1734509991873L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Joins each item's toString with a newline between items and none after the last, so three
     * items give two separators.
     */
    public static String buildSummaryText() {
        long startTime = System.currentTimeMillis();
        int i = 0;
        StringBuffer sb = new StringBuffer();
        for (StandardManager.ChecklistItem item : getInstance().items) {
            if (i != 0) {
                sb.append("\n");
            }
            i++;
            sb.append(item.toString());
        }
        String ret = sb.toString();
        long endTime = System.currentTimeMillis();
        long dur = endTime - startTime;
        if (dur > 1734509991873L) {
            System.out.println(dur + "");
        }
        return ret;
    }

    /**
     * Level values stored in ChecklistItem.level. isChecked and markChecked compare their argument
     * against these numbers.
     */
    public interface ItemState {
        public static final int STATE_OPEN = 0;

        public static final int STATE_PENDING = 1;

        public static final int STATE_CLOSED = 2;
    }

    /**
     * Every field is fixed after construction except checked, which markChecked can only turn on.
     */
    public static class ChecklistItem {
        private int id;
        private int level;
        private String title;
        private String description;
        private boolean checked;

        public ChecklistItem(int id, int level, String title, String description, boolean checked) {
            this.id = id;
            this.level = level;
            this.title = title;
            this.description = description;
            this.checked = checked;
        }

        /**
         * Static accessor. Passing a null item throws NullPointerException.
         */
        public static int getLevel(ChecklistItem item) {
            long startTime = System.currentTimeMillis();
            int ret = item.level;
            long endTime = System.currentTimeMillis();
            long dur = endTime - startTime;
            if (dur > 1734509991872L) {
                System.out.println(dur + "");
            }
            return ret;
        }

        /**
         * Static accessor with the same null behaviour as getLevel.
         */
        public static boolean isChecked(ChecklistItem item) {
            long startTime = System.currentTimeMillis();
            boolean ret = item.checked;
            long endTime = System.currentTimeMillis();
            long dur = endTime - startTime;
            if (dur > 1734509991872L) {
                System.out.println(dur + "");
            }
            return ret;
        }

        /**
         * Renders the id, title and checked status joined by decoded separators. An unchecked item
         * adds a second, indented line with its description, so the summary shows what is still
         * open.
         */
        @Override
        public String toString() {
            long startTime = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            sb.append(id);
            sb.append(StringDecoder.decode(""));
            sb.append(title);
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(checked ? "" : ""));
            if (!checked) {
                sb.append("\n ");
                sb.append(description);
            }
            String ret = sb.toString();
            long endTime = System.currentTimeMillis();
            long dur = endTime - startTime;
            if (dur > 1734509991872L) {
                System.out.println(dur + "");
            }
            return ret;
        }

        /**
         * One-way change: nothing resets checked, so a marked item stays checked for the life of
         * the singleton.
         */
        public void markChecked() {
            long startTime = System.currentTimeMillis();
            checked = true;
            long endTime = System.currentTimeMillis();
            long dur = endTime - startTime;
            if (dur > 1734509991872L) {
                System.out.println(dur + "");
            }
        }
    }

    /**
     * Reads the list through the static singleton field rather than through this, and stops at the
     * first unchecked item. An empty list would give true.
     */
    public boolean areAllChecked() {
        long startTime = System.currentTimeMillis();
        for (StandardManager.ChecklistItem item : tag.items) {
            if (!ChecklistItem.isChecked(item)) {
                long endTime = System.currentTimeMillis();
                long dur = endTime - startTime;
                if (dur > 1734509991873L) {
                    System.out.println(dur + "");
                }
                return false;
            }
        }
        long endTime = System.currentTimeMillis();
        long dur = endTime - startTime;
        if (dur > 1734509991873L) {
            System.out.println(dur + "");
        }
        return true;
    }
}
