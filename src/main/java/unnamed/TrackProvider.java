/*
 * Declares a single getter that supplies an ExoPlayer MP4 Track.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.mp4.Track;

public interface TrackProvider {
    Track getTrack();
}
