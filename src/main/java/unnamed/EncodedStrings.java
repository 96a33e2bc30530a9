/*
 * Holds groups of string constants, each set from a StringDecoder.decode call, arranged as a
 * top-level interface with nested interfaces two levels deep. Every field is implicitly public,
 * static and final. Because a method call sets each one, none is a compile-time constant, so
 * callers read it at run time instead of having it copied into their own class files. Each
 * interface runs its own initializers, in declaration order, on the first read of one of its
 * fields, and a nested interface is initialized separately from the one enclosing it.
 */
package unnamed;

/**
 * Reading text1, text2 or text3 initializes only this top-level interface, running these three
 * calls and none of those inside the nested interfaces.
 */
public interface EncodedStrings {
    /**
     * If decode throws here, the read fails with ExceptionInInitializerError and every later use
     * of this interface fails with NoClassDefFoundError, so StringDecoder must accept each
     * argument given in this file.
     */
    String text1 = StringDecoder.decode("");
    String text2 = StringDecoder.decode("");
    String text3 = StringDecoder.decode("");

    /**
     * GroupOne through GroupSeven each hold one field of their own plus a single nested Sub
     * interface. Reading GroupOne.GroupOneSub.text1 initializes GroupOneSub without running
     * GroupOne's initializer.
     */
    interface GroupOne {
        String text1 = StringDecoder.decode("");

        /**
         * Fields in a nested interface may reuse names from the enclosing one, such as text1 here,
         * because callers qualify each field by its own interface name.
         */
        interface GroupOneSub {
            String text1 = StringDecoder.decode("");
            String text2 = StringDecoder.decode("");
        }
    }

    interface GroupTwo {
        String text1 = StringDecoder.decode("");

        interface GroupTwoSub {
            String text1 = StringDecoder.decode("");
            String text2 = StringDecoder.decode("");
            String text3 = StringDecoder.decode("");
        }
    }

    interface GroupThree {
        String text1 = StringDecoder.decode("");

        interface GroupThreeSub {
            String text1 = StringDecoder.decode("");
            String text2 = StringDecoder.decode("");
            String text3 = StringDecoder.decode("");
        }
    }

    interface GroupFour {
        String text1 = StringDecoder.decode("");

        interface GroupFourSub {
            String text1 = StringDecoder.decode("");
            String text2 = StringDecoder.decode("");
            String text3 = StringDecoder.decode("");
            String text4 = StringDecoder.decode("");
            String text5 = StringDecoder.decode("");
            String text6 = StringDecoder.decode("");
            String text7 = StringDecoder.decode("");
            String text8 = StringDecoder.decode("");
        }
    }

    interface GroupFive {
        String text1 = StringDecoder.decode("");

        interface GroupFiveSub {
            String text1 = StringDecoder.decode("");
        }
    }

    interface GroupSix {
        String text1 = StringDecoder.decode("");

        /**
         * This is the largest group, holding text1 to text54. The first read of any of these
         * fields runs all fifty-four calls before returning, so the whole cost falls on whichever
         * caller touches this interface first.
         */
        interface GroupSixSub {
            String text1 = StringDecoder.decode("");
            String text2 = StringDecoder.decode("");
            String text3 = StringDecoder.decode("");
            String text4 = StringDecoder.decode("");
            String text5 = StringDecoder.decode("");
            String text6 = StringDecoder.decode("");
            String text7 = StringDecoder.decode("");
            String text8 = StringDecoder.decode("");
            String text9 = StringDecoder.decode("");
            String text10 = StringDecoder.decode("");
            String text11 = StringDecoder.decode("");
            String text12 = StringDecoder.decode("");
            String text13 = StringDecoder.decode("");
            String text14 = StringDecoder.decode("");
            String text15 = StringDecoder.decode("");
            String text16 = StringDecoder.decode("");
            String text17 = StringDecoder.decode("");
            String text18 = StringDecoder.decode("");
            String text19 = StringDecoder.decode("");
            String text20 = StringDecoder.decode("");
            String text21 = StringDecoder.decode("");
            String text22 = StringDecoder.decode("");
            String text23 = StringDecoder.decode("");
            String text24 = StringDecoder.decode("");
            String text25 = StringDecoder.decode("");
            String text26 = StringDecoder.decode("");
            String text27 = StringDecoder.decode("");
            String text28 = StringDecoder.decode("");
            String text29 = StringDecoder.decode("");
            String text30 = StringDecoder.decode("");
            String text31 = StringDecoder.decode("");
            String text32 = StringDecoder.decode("");
            String text33 = StringDecoder.decode("");
            String text34 = StringDecoder.decode("");
            String text35 = StringDecoder.decode("");
            String text36 = StringDecoder.decode("");
            String text37 = StringDecoder.decode("");
            String text38 = StringDecoder.decode("");
            String text39 = StringDecoder.decode("");
            String text40 = StringDecoder.decode("");
            String text41 = StringDecoder.decode("");
            String text42 = StringDecoder.decode("");
            String text43 = StringDecoder.decode("");
            String text44 = StringDecoder.decode("");
            String text45 = StringDecoder.decode("");
            String text46 = StringDecoder.decode("");
            String text47 = StringDecoder.decode("");
            String text48 = StringDecoder.decode("");
            String text49 = StringDecoder.decode("");
            String text50 = StringDecoder.decode("");
            String text51 = StringDecoder.decode("");
            String text52 = StringDecoder.decode("");
            String text53 = StringDecoder.decode("");
            String text54 = StringDecoder.decode("");
        }
    }

    interface GroupSeven {
        String text1 = StringDecoder.decode("");

        interface GroupSevenSub {
            String text1 = StringDecoder.decode("");
            String text2 = StringDecoder.decode("");
            String text3 = StringDecoder.decode("");
            String text4 = StringDecoder.decode("");
        }
    }

    /**
     * Unlike the groups before it, GroupEight has no nested interface and holds its three fields
     * directly.
     */
    interface GroupEight {
        String text1 = StringDecoder.decode("");
        String text2 = StringDecoder.decode("");
        String text3 = StringDecoder.decode("");
    }
}
