/*
 * Offers one static method that accepts an AudioSink and an AudioConfig.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkHelper {

    public static void configureSink(AudioSink audioSink, AudioConfig config) {
    }
}
