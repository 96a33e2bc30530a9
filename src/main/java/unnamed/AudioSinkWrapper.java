/*
 * Implements ExoPlayer's AudioSink by passing each call, with the same arguments, to one sink that
 * is fixed when the wrapper is built. Results come back from that sink unchanged, and so do its
 * checked exceptions. The wrapper keeps no state of its own, so call order, buffering and position
 * tracking are whatever the wrapped sink enforces. The class is not final, so a subclass can
 * override single methods and still inherit delegation for all the others.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AuxEffectInfo;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.audio.AudioSink;

import java.nio.ByteBuffer;

/**
 * {@link AudioSink} that forwards every call to a wrapped sink.
 */
public class AudioSinkWrapper implements AudioSink {
    /**
     * The delegate that receives each forwarded call. It is set once and never replaced, so all
     * playback state lives in it.
     */
    private final AudioSink sink;

    /**
     * No null check is made here. A null sink only shows up as a NullPointerException on the first
     * forwarded call.
     */
    public AudioSinkWrapper(AudioSink sink) {
        this.sink = sink;
    }

    @Override
    public void flush() {
        sink.flush();
    }

    @Nullable
    @Override
    public AudioAttributes getAudioAttributes() {
        return sink.getAudioAttributes();
    }

    @Override
    public void pause() {
        sink.pause();
    }

    @Override
    public void play() {
        sink.play();
    }

    @Override
    public void reset() {
        sink.reset();
    }

    @Override
    public void setPlayerId(@Nullable PlayerId playerId) {
        sink.setPlayerId(playerId);
    }

    @Override
    public void setAudioAttributes(AudioAttributes audioAttributes) {
        sink.setAudioAttributes(audioAttributes);
    }

    @Override
    public void playToEndOfStream() throws WriteException {
        sink.playToEndOfStream();
    }

    @Override
    public void handleDiscontinuity() {
        sink.handleDiscontinuity();
    }

    @Override
    public void enableTunnelingV21() {
        sink.enableTunnelingV21();
    }

    @Override
    public void setAudioSessionId(int audioSessionId) {
        sink.setAudioSessionId(audioSessionId);
    }

    @Override
    public void setAuxEffectInfo(AuxEffectInfo auxEffectInfo) {
        sink.setAuxEffectInfo(auxEffectInfo);
    }

    @Override
    public void disableTunneling() {
        sink.disableTunneling();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return sink.getPlaybackParameters();
    }

    /**
     * The position is the delegate's own value; the wrapper adds no offset and no smoothing.
     */
    @Override
    public long getCurrentPositionUs(boolean sourceEnded) {
        return sink.getCurrentPositionUs(sourceEnded);
    }

    @Override
    public boolean isEnded() {
        return sink.isEnded();
    }

    @Override
    public boolean hasPendingData() {
        return sink.hasPendingData();
    }

    @Override
    public void experimentalFlushWithoutAudioTrackRelease() {
        sink.experimentalFlushWithoutAudioTrackRelease();
    }

    @Override
    public boolean supportsFormat(Format format) {
        return sink.supportsFormat(format);
    }

    @Override
    public int getFormatSupport(Format format) {
        return sink.getFormatSupport(format);
    }

    @Override
    public void setSkipSilenceEnabled(boolean skipSilenceEnabled) {
        sink.setSkipSilenceEnabled(skipSilenceEnabled);
    }

    @Override
    public void setVolume(float volume) {
        sink.setVolume(volume);
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        sink.setPlaybackParameters(playbackParameters);
    }

    /**
     * Configuration failures from the delegate reach the caller as the same
     * ConfigurationException, neither caught nor wrapped.
     */
    @Override
    public void configure(Format inputFormat, int specifiedBufferSize, @Nullable int[] outputChannels) throws ConfigurationException {
        sink.configure(inputFormat, specifiedBufferSize, outputChannels);
    }

    @Override
    public void setListener(Listener listener) {
        sink.setListener(listener);
    }

    /**
     * The boolean result and any InitializationException or WriteException come straight from the
     * delegate. How the caller retries a buffer therefore depends entirely on the wrapped sink.
     */
    @Override
    public boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs, int encodedAccessUnitCount) throws InitializationException, WriteException {
        return sink.handleBuffer(buffer, presentationTimeUs, encodedAccessUnitCount);
    }

    @Override
    public boolean getSkipSilenceEnabled() {
        return sink.getSkipSilenceEnabled();
    }
}
