package unnamed;

/**
 * Settings of the ad core for the CSJ platform: whether ad positions bid server-to-server with a
 * prime RIT (off until set).
 */
public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    private boolean primeRitEnabled;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public boolean isPrimeRitEnabled() {
        return primeRitEnabled;
    }
}
