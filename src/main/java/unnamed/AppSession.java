package unnamed;

import java.util.UUID;

/** The id of this run of the app (one per process), sent with the ad reports. */
public final class AppSession {
    private static final String ID = UUID.randomUUID().toString();

    private AppSession() {
    }

    public static String getId() {
        return ID;
    }
}
