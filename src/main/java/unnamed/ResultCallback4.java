package unnamed;

/** Told once the device id (the query id of the device-id service) has been asked for: whether one came, and the id the SDK now runs with. */
public interface ResultCallback4 {

    void onResult(boolean success, String id);
}
