/*
 * Holds named constants in one top-level interface and many nested groups, where each group reuses
 * the VALUE_ names, so the same name can carry a different value depending on which group
 * qualifies it. Every field is implicitly public, static and final. The int fields are
 * compile-time constants that the compiler copies into each class that reads them, so changing one
 * means recompiling those readers. The String fields are computed by StringDecoder.decode when
 * their own interface is initialized, and each nested interface is initialized separately, on
 * first use of one of its non-constant fields.
 */
package unnamed;

import java.io.File;

public interface Constants2 {

    /**
     * Not a compile-time constant, so it is not inlined; the first read runs Constants2's
     * initializer, which evaluates VALUE_A, VALUE_C and FILE_SEPARATOR in textual order but none
     * of the nested groups.
     */
    String VALUE_A = StringDecoder.decode("");
    String VALUE_C = StringDecoder.decode("");

    /**
     * Copied from File.separator when Constants2 is initialized, so it is the host platform's
     * separator, such as / on Unix-like systems or \ on Windows, rather than a fixed literal.
     */
    String FILE_SEPARATOR = File.separator;

    /**
     * Shares the simple name VALUE_A with Constants2; in a class implementing Constants2, an
     * unqualified VALUE_A means the outer field, so this one must be written
     * ConstantsGroup02.VALUE_A.
     */
    interface ConstantsGroup02 {
        String VALUE_A = StringDecoder.decode("");
        String VALUE_B = StringDecoder.decode("");
    }

    interface ConstantsGroup03 {
        int VALUE_A = 1;
        int VALUE_B = 2;
    }

    interface ConstantsGroup04 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
    }

    interface ConstantsGroup05 {
        /**
         * The explicit public changes nothing, since interface fields are public, static and final
         * either way.
         */
        public int VALUE_A = 1;
    }

    interface ConstantsGroup06 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
    }

    interface ConstantsGroup07 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        /**
         * Declaration order and numeric order differ: VALUE_E is 6 while the later VALUE_F is 5,
         * and VALUE_G jumps to 9 with 7 and 8 unused, so callers should rely on each value and not
         * on field position or a contiguous range.
         */
        int VALUE_E = 6;
        int VALUE_F = 5;
        int VALUE_G = 9;
    }

    interface ConstantsGroup08 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        /**
         * After 4 the values jump to 12 and 8, leaving 5 to 7 and 9 to 11 unused, so they cannot
         * serve directly as dense array indexes.
         */
        int VALUE_E = 12;
        int VALUE_F = 8;
    }

    interface ConstantsGroup09 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        int VALUE_E = 6;
        int VALUE_F = 5;
        int VALUE_G = 12;
    }

    interface ConstantsGroup10 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        int VALUE_E = 10;
        int VALUE_F = 9;
        int VALUE_G = 8;
    }

    interface ConstantsGroup11 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 4;
    }

    interface ConstantsGroup12 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 4;
        int VALUE_D = 8;
        /**
         * 1, 2, 4 and 8 each have a single bit set, while 12 (8+4) and 9 (8+1) each have two of
         * those bits, so a bitwise AND against VALUE_D is nonzero for VALUE_E and VALUE_F as well.
         */
        int VALUE_E = 12;
        int VALUE_F = 9;
    }

    interface ConstantsGroup13 {
        /**
         * Deprecated and set to -1, the only negative value here and outside the 1 to 6 range the
         * other six names cover; declaring it first has no effect on any value.
         */
        @Deprecated
        int VALUE_B = -1;
        int VALUE_A = 1;
        int VALUE_C = 5;
        int VALUE_D = 2;
        int VALUE_E = 6;
        int VALUE_F = 4;
        int VALUE_G = 3;
    }

    interface ConstantsGroup14 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 4;
        int VALUE_D = 5;
        int VALUE_E = 9;
        int VALUE_F = 8;
        int VALUE_G = 12;
    }

    interface ConstantsGroup15 {
        int VALUE_A = 1;
        int VALUE_B = 6;
        int VALUE_C = 8;
    }

    interface ConstantsGroup16 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 4;
    }

    interface ConstantsGroup17 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        int VALUE_E = 6;
        int VALUE_F = 5;
        int VALUE_G = 7;
    }

    interface ConstantsGroup18 {
        /**
         * Reading any of these fields initializes ConstantsGroup18 and runs all four decode calls
         * in order; if one throws, initialization fails with ExceptionInInitializerError and later
         * reads of the group get NoClassDefFoundError.
         */
        String VALUE_A = StringDecoder.decode("");
        String VALUE_B = StringDecoder.decode("");
        String VALUE_C = StringDecoder.decode("");
        String VALUE_D = StringDecoder.decode("");
    }

    interface ConstantsGroup19 {
        String VALUE_A = StringDecoder.decode("");
        String VALUE_B = StringDecoder.decode("");
        String VALUE_C = StringDecoder.decode("");
    }

    interface ConstantsGroup20 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
    }

    interface ConstantsGroup21 {
        String VALUE_A = StringDecoder.decode("");
        String VALUE_B = StringDecoder.decode("");
    }

    interface ConstantsGroup21Empty {
        /**
         * Unlike the other int groups this one starts at 0, so an int field left at its default
         * already equals VALUE_A.
         */
        int VALUE_A = 0;
        int VALUE_B = 1;
    }

    interface ConstantsGroup22 {
        int VALUE_A = 1;
        int VALUE_B = 3;
        int VALUE_C = 4;
        int VALUE_D = 5;
        int VALUE_E = 8;
        int VALUE_F = 6;
    }

    interface ConstantsGroup23 {
        public int VALUE_A = 1;
    }

    interface ConstantsGroup24 {
        int VALUE_A = 1;
    }

    interface ConstantsGroup25 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
    }

    interface ConstantsGroup26 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        int VALUE_E = 6;
        int VALUE_F = 5;
        int VALUE_G = 7;
    }

    interface ConstantsGroup27 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
    }

    interface ConstantsGroup28 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        int VALUE_E = 6;
        int VALUE_F = 5;
    }

    interface ConstantsGroup29 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
    }

    interface ConstantsGroup30 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        int VALUE_E = 6;
        int VALUE_F = 5;
        int VALUE_G = 7;
        int VALUE_H = 9;
        int VALUE_I = 10;
        int VALUE_J = 11;
        int VALUE_K = 12;
        int VALUE_L = 13;
    }

    interface ConstantsGroup31 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
    }

    interface ConstantsGroup32 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        int VALUE_E = 7;
        int VALUE_F = 5;
        int VALUE_G = 6;
    }

    interface ConstantsGroup33 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        int VALUE_E = 6;
        int VALUE_F = 5;
    }

    interface ConstantsGroup34 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        int VALUE_E = 6;
        int VALUE_F = 5;
    }

    interface ConstantsGroup35 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        int VALUE_E = 6;
        int VALUE_F = 5;
    }

    interface ConstantsGroup36 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
    }

    interface ConstantsGroup37 {
        int VALUE_A = 1;
        int VALUE_B = 2;
    }

    interface ConstantsGroup38 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 3;
        int VALUE_D = 4;
        int VALUE_F = 5;
    }

    interface ConstantsGroup39 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        /**
         * Deprecated names keep their numbers, so 3 and 7 stay taken in this group.
         */
        @Deprecated
        int VALUE_C = 3;
        int VALUE_D = 4;
        /**
         * VALUE_E and the deprecated VALUE_F both equal 5, so an equality test cannot tell them
         * apart and a single switch cannot use both as case labels.
         */
        int VALUE_E = 5;
        @Deprecated
        int VALUE_F = 5;
        int VALUE_G = 6;
        @Deprecated
        int VALUE_H = 7;
        int VALUE_I = 8;
        int VALUE_J = 9;
        int VALUE_K = 10;
        /**
         * Follows VALUE_K with 11, continuing the sequence, even though its letter skips ahead.
         */
        int VALUE_Y = 11;
    }

    interface ConstantsGroup40 {
        /**
         * Starts at 2 rather than 1; with the deprecated VALUE_C at 9 and VALUE_N at 18 placed out
         * of order, the values 1, 16 and 17 are unused.
         */
        int VALUE_A = 2;
        int VALUE_B = 3;
        @Deprecated
        int VALUE_C = 9;
        int VALUE_D = 4;
        int VALUE_E = 6;
        int VALUE_F = 5;
        @Deprecated
        int VALUE_G = 7;
        int VALUE_H = 8;
        int VALUE_I = 10;
        int VALUE_J = 11;
        int VALUE_K = 12;
        int VALUE_L = 13;
        int VALUE_M = 14;
        int VALUE_N = 18;
        int VALUE_O = 15;
    }

    interface ConstantsGroup41 {
        int VALUE_A = 1;
        int VALUE_B = 2;
        int VALUE_C = 4;
        int VALUE_D = 5;
        int VALUE_E = 7;
        int VALUE_F = 6;
        /**
         * The values spread unevenly from 1 to 29, with VALUE_G at 22 placed early and numbers
         * such as 3, 9 to 11 and 13 to 14 never assigned.
         */
        int VALUE_G = 22;
        int VALUE_H = 8;
        int VALUE_I = 12;
        int VALUE_J = 15;
        int VALUE_K = 16;
        int VALUE_L = 17;
        int VALUE_M = 20;
        int VALUE_N = 23;
        int VALUE_O = 21;
        int VALUE_P = 26;
        int VALUE_Q = 25;
        int VALUE_R = 27;
        int VALUE_S = 29;
    }

    interface ConstantsGroup42 {
        /**
         * Begins at 3, and VALUE_E and VALUE_L sit at 22 and 23, far above the 3 to 13 run the
         * other names follow.
         */
        int VALUE_A = 3;
        int VALUE_B = 5;
        int VALUE_C = 6;
        int VALUE_D = 7;
        int VALUE_E = 22;
        int VALUE_F = 8;
        int VALUE_G = 9;
        int VALUE_H = 10;
        int VALUE_I = 11;
        int VALUE_J = 12;
        int VALUE_K = 13;
        int VALUE_L = 23;
    }

    interface ConstantsGroup43 {
        String VALUE_A = StringDecoder.decode("");
        String VALUE_B = StringDecoder.decode("");
        /**
         * The deprecated VALUE_C stays in the initializer, so its decode call still runs whenever
         * any other field of this group is read first.
         */
        @Deprecated
        String VALUE_C = StringDecoder.decode("");
        String VALUE_D = StringDecoder.decode("");
        String VALUE_E = StringDecoder.decode("");
        String VALUE_F = StringDecoder.decode("");
        String VALUE_G = StringDecoder.decode("");
        String VALUE_H = StringDecoder.decode("");
        String VALUE_I = StringDecoder.decode("");
        String VALUE_J = StringDecoder.decode("");
        String VALUE_K = StringDecoder.decode("");
        String VALUE_L = StringDecoder.decode("");
        String VALUE_M = StringDecoder.decode("");
        String VALUE_N = StringDecoder.decode("");
        String VALUE_O = StringDecoder.decode("");
        String VALUE_P = StringDecoder.decode("");
        String VALUE_Q = StringDecoder.decode("");
        String VALUE_R = StringDecoder.decode("");
        String VALUE_S = StringDecoder.decode("");
        String VALUE_T = StringDecoder.decode("");
        String VALUE_U = StringDecoder.decode("");
        String VALUE_V = StringDecoder.decode("");
        String VALUE_W = StringDecoder.decode("");
        String VALUE_X = StringDecoder.decode("");
        String VALUE_Y = StringDecoder.decode("");
        String VALUE_Z = StringDecoder.decode("");
    }

    interface ConstantsGroup44 {
        String VALUE_A = StringDecoder.decode("");
        String VALUE_B = StringDecoder.decode("");
    }

    interface ConstantsGroup45 {
        String VALUE_A = StringDecoder.decode("");
        String VALUE_B = StringDecoder.decode("");
    }

    interface ConstantsGroup46 {
        String VALUE_A = StringDecoder.decode("");
        String VALUE_B = StringDecoder.decode("");
        String VALUE_C = StringDecoder.decode("");
        String VALUE_D = StringDecoder.decode("");
        /**
         * Static initializers run in textual order, so VALUE_F is decoded before VALUE_E even
         * though its letter comes later.
         */
        String VALUE_F = StringDecoder.decode("");
        String VALUE_E = StringDecoder.decode("");
        String VALUE_G = StringDecoder.decode("");
        String VALUE_H = StringDecoder.decode("");
        String VALUE_I = StringDecoder.decode("");
        String VALUE_J = StringDecoder.decode("");
        String VALUE_K = StringDecoder.decode("");
        String VALUE_L = StringDecoder.decode("");
        String VALUE_M = StringDecoder.decode("");
        String VALUE_N = StringDecoder.decode("");
        String VALUE_O = StringDecoder.decode("");
        String VALUE_P = StringDecoder.decode("");
        String VALUE_Q = StringDecoder.decode("");
        String VALUE_R = StringDecoder.decode("");
    }
}
