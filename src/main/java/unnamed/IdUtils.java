package unnamed;

import java.util.UUID;

/** Ids for the records the ad core reports. */
public final class IdUtils {

    private IdUtils() {
    }

    /** A fresh unique id (a random UUID without dashes). */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
