package unnamed;

/** Listener for events the ad pools publish (e.g. a high-eCPM ad that finished loading). */
public interface AdEventListener<T> {

    void onEvent(T event);
}
