package unnamed;

/** Something a cached loader came from that names the ad key it serves. */
public interface AdKeySource {

    String getEffectiveAdKey();
}
