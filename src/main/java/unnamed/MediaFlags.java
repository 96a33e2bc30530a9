/*
 * Holds a constant boolean switch and a set of fixed integer levels.
 */
package unnamed;

public class MediaFlags {

    public static final boolean flagEnabled = true;

    //等级
    public interface Levels {
        int LEVEL_ZERO = 0;
        int LEVEL_FIVE = 5;
        int LEVEL_SIX = 6;
        int LEVEL_SEVEN = 7;
    }
}
