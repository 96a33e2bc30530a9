/*
 * Implements ExoPlayer's AudioProcessor to change the speed, pitch and sample rate of 16-bit PCM
 * by passing samples through a SonicStretcher. configure records the wanted formats, and flush
 * makes them active and either builds or clears the stretcher. queueInput then writes samples,
 * getOutput drains them into a reused direct buffer, and queueEndOfStream together with isEnded
 * marks draining. Counters kept across these calls let getAdjustedDuration estimate the stretched
 * duration, and reset returns every field to its initial state.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class SpeedPitchProcessor implements AudioProcessor {

    public static final int UNSET_VALUE = -1;

    /**
     * Speed or pitch within 0.0001 of 1 counts as unchanged in isActive; for example, speed
     * 1.00005 alone leaves the processor inactive.
     */
    private static final float SPEED_EPSILON = 0.0001f;

    /**
     * 输出字节数达到此值后，才按实际的输入/输出比例计算调整后的时长。
     */
    private static final int MIN_SAMPLES_FOR_ADJUST = 1024;

    private float speed = 1f;
    private float pitch = 1f;
    /**
     * The configured pair is set by configure; the active pair copies it at flush and is what the
     * stretcher and the duration math use.
     */
    private AudioProcessor.AudioFormat inputFormat;
    private AudioProcessor.AudioFormat outputFormat;
    private AudioProcessor.AudioFormat activeInputFormat;
    private AudioProcessor.AudioFormat activeOutputFormat;
    /**
     * Set by speed, pitch or format changes, so flush builds a new stretcher instead of clearing
     * the old one.
     */
    private boolean pendingUpdate;
    @Nullable
    private SonicStretcher sonic;
    private ByteBuffer outputBuffer;
    private ShortBuffer shortOutputBuffer;
    /**
     * Output waiting for the next getOutput call, handed out once and then replaced by the empty
     * buffer.
     */
    private ByteBuffer pendingOutput;
    private int outputSampleRate;
    /**
     * Both counters are zeroed by flush: bytes queued as input and the total output size read from
     * the stretcher.
     */
    private long inputBytes;
    private long outputFrames;
    private boolean inputEnded;

    /**
     * 创建新的音频处理器。
     */
    public SpeedPitchProcessor() {
        inputFormat = AudioProcessor.AudioFormat.NOT_SET;
        outputFormat = AudioProcessor.AudioFormat.NOT_SET;
        activeInputFormat = AudioProcessor.AudioFormat.NOT_SET;
        activeOutputFormat = AudioProcessor.AudioFormat.NOT_SET;
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        // The short view starts on the empty buffer, so it is never null before the first
        // allocation.
        shortOutputBuffer = outputBuffer.asShortBuffer();
        pendingOutput = AudioProcessor.EMPTY_BUFFER;
        outputSampleRate = UNSET_VALUE;
    }

    /**
     * 设置音频处理器的播放速度。新速度将在下次调用 {@link #flush} 时生效。
     *
     * @param speed 处理器的新速度。
     */
    public void setSpeed(float speed) {
        if (this.speed != speed) {
            this.speed = speed;
            // An equal value leaves pendingUpdate alone, so a later flush only clears the existing
            // stretcher.
            pendingUpdate = true;
        }
    }

    /**
     * 设置音频处理器的音调。新音调将在下次调用 {@link #flush} 时生效。
     *
     * @param pitch 处理器的新音调。
     */
    public void setPitch(float pitch) {
        if (this.pitch != pitch) {
            this.pitch = pitch;
            pendingUpdate = true;
        }
    }

    /**
     * 设置处理器的输出采样率，{@link #UNSET_VALUE} 表示沿用输入采样率。
     *
     * @param sampleRateHz 目标采样率。
     */
    public void setOutputSampleRate(int sampleRateHz) {
        // Read only by configure and sets no pendingUpdate, so a new rate applies after the next
        // configure and flush.
        outputSampleRate = sampleRateHz;
    }

    /**
     * 返回按当前速度调整后的时长。输出足够时按已处理的输入与输出字节比例换算，否则按速度估算。
     *
     * @param inputDuration 输入流时长。
     * @return 调整后的时长。
     */
    public long getAdjustedDuration(long inputDuration) {
        // Until 1024 output units have been read, including right after flush or reset zero the
        // counter, the speed estimate is used instead.
        if (outputFrames >= MIN_SAMPLES_FOR_ADJUST) {
            // Input still held inside the stretcher is subtracted so only input that has produced
            // output is compared; outputFrames grows only while a stretcher exists.
            long processedInputBytes = inputBytes - Preconditions.requireNonNull(sonic).getInputSamples();
            int inputSampleRate = activeOutputFormat.sampleRate;
            int outputSampleRate = activeInputFormat.sampleRate;
            // When the rates differ, both sides are weighted by a rate so the ratio reflects
            // resampling as well as speed.
            return inputSampleRate == outputSampleRate
                    ? StringFormatter.scale(inputDuration, processedInputBytes, outputFrames)
                    : StringFormatter.scale(
                            inputDuration, processedInputBytes * inputSampleRate, outputFrames * outputSampleRate);
        } else {
            // Example: speed 2 with an input duration of 1000 gives 2000.
            return (long) ((double) speed * inputDuration);
        }
    }

    // 音频处理器接口实现

    @Override
    public AudioProcessor.AudioFormat configure(AudioProcessor.AudioFormat audioFormat)
            throws AudioProcessor.UnhandledAudioFormatException {
        // Only encoding 2 is accepted, matching the 16-bit samples read as shorts below.
        if (audioFormat.encoding != 2) {
            throw new AudioProcessor.UnhandledAudioFormatException(audioFormat);
        }
        // Example: with no output rate set, 44100 Hz input keeps 44100; a set rate of 48000 yields
        // a 48000 Hz format with the same channel count.
        int outputSampleRateHz =
                outputSampleRate == UNSET_VALUE
                        ? audioFormat.sampleRate
                        : outputSampleRate;

        inputFormat = audioFormat;
        outputFormat =
                new AudioProcessor.AudioFormat(outputSampleRateHz, audioFormat.channelCount, 2);
        pendingUpdate = true;
        return outputFormat;
    }

    @Override
    public boolean isActive() {
        // False until configure sets a real output rate, and false when speed, pitch and rate all
        // match the input.
        return outputFormat.sampleRate != UNSET_VALUE
                && (Math.abs(speed - 1f) >= SPEED_EPSILON
                        || Math.abs(pitch - 1f) >= SPEED_EPSILON
                        || outputFormat.sampleRate != inputFormat.sampleRate);
    }

    @Override
    public void flush() {
        if (isActive()) {
            // Formats become active only here, so configure alone never changes a running
            // stretcher.
            activeInputFormat = inputFormat;
            activeOutputFormat = outputFormat;
            if (pendingUpdate) {
                sonic = new SonicStretcher(
                        activeInputFormat.sampleRate,
                        activeInputFormat.channelCount,
                        speed,
                        pitch,
                        activeOutputFormat.sampleRate);
            } else if (sonic != null) {
                sonic.flush();
            }
        }
        // Queued output and counters are cleared even when inactive, while an inactive flush
        // leaves the old stretcher untouched.
        pendingOutput = AudioProcessor.EMPTY_BUFFER;
        inputBytes = 0;
        outputFrames = 0;
        inputEnded = false;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        // Empty input returns before the stretcher is needed.
        if (!inputBuffer.hasRemaining()) {
            return;
        }
        // Needs a stretcher built by an earlier active flush.
        SonicStretcher sonic = Preconditions.requireNonNull(this.sonic);
        ShortBuffer shortBuffer = inputBuffer.asShortBuffer();
        int inputSize = inputBuffer.remaining();
        inputBytes += inputSize;
        // Writing through the short view does not move the byte buffer, so its position is then
        // advanced by hand to mark every byte consumed.
        sonic.writeShorts(shortBuffer);
        ((Buffer) inputBuffer).position(inputBuffer.position() + inputSize);
    }

    @Override
    public void queueEndOfStream() {
        if (sonic != null) {
            sonic.queueEndOfStream();
        }
        inputEnded = true;
    }

    @Override
    public ByteBuffer getOutput() {
        if (sonic != null) {
            int outputSize = sonic.getOutputSize();
            if (outputSize > 0) {
                // A larger direct buffer in native order is allocated only when output outgrows
                // the current one; otherwise both views are cleared and reused.
                if (outputBuffer.capacity() < outputSize) {
                    outputBuffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                    shortOutputBuffer = outputBuffer.asShortBuffer();
                } else {
                    ((Buffer) outputBuffer).clear();
                    ((Buffer) shortOutputBuffer).clear();
                }
                // The cleared or new views make samples start at index 0, and the byte limit is
                // then set to the output size.
                sonic.readOutput(shortOutputBuffer);
                outputFrames += outputSize;
                ((Buffer) outputBuffer).limit(outputSize);
                pendingOutput = outputBuffer;
            }
        }
        // The same buffer is reused on the next call, so the caller must consume it first; a call
        // with no new output returns the empty buffer.
        ByteBuffer output = pendingOutput;
        pendingOutput = AudioProcessor.EMPTY_BUFFER;
        return output;
    }

    @Override
    public boolean isEnded() {
        // Ended only once end of stream was queued and the stretcher has no output left, or no
        // stretcher exists.
        return inputEnded && (sonic == null || sonic.getOutputSize() == 0);
    }

    @Override
    public void reset() {
        // Unlike flush, this also resets speed, pitch and formats and drops the stretcher, so
        // configure and flush are needed again before input.
        speed = 1f;
        pitch = 1f;
        inputFormat = AudioProcessor.AudioFormat.NOT_SET;
        outputFormat = AudioProcessor.AudioFormat.NOT_SET;
        activeInputFormat = AudioProcessor.AudioFormat.NOT_SET;
        activeOutputFormat = AudioProcessor.AudioFormat.NOT_SET;
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        shortOutputBuffer = outputBuffer.asShortBuffer();
        pendingOutput = AudioProcessor.EMPTY_BUFFER;
        outputSampleRate = UNSET_VALUE;
        pendingUpdate = false;
        sonic = null;
        inputBytes = 0;
        outputFrames = 0;
        inputEnded = false;
    }
}
