package unnamed;

/** Load strategy that follows a config fetched from the server. */
public class RemoteConfigSource extends AdConfigSource {
    public RemoteConfigSource(AdScheduler scheduler) {
        super(scheduler);
    }
}
