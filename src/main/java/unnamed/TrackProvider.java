package unnamed;

public interface TrackProvider {
    Track getTrack();
}
