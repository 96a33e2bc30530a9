/*
 * Holds thirteen public int constants whose values run from 1 to 13 with no gaps, each named after
 * its own value and declared out of numeric order.
 */
package unnamed;

public class StatusCodes {
    public static final int STATUS_13 = 13;
    public static final int STATUS_12 = 12;
    public static final int STATUS_3 = 3;
    public static final int STATUS_6 = 6;
    public static final int STATUS_5 = 5;
    public static final int STATUS_4 = 4;
    public static final int STATUS_8 = 8;
    public static final int STATUS_11 = 11;
    public static final int STATUS_1 = 1;
    public static final int STATUS_10 = 10;
    public static final int STATUS_7 = 7;
    public static final int STATUS_9 = 9;
    public static final int STATUS_2 = 2;
}
