/*
 * Wraps a platform MediaCodec behind the CodecAdapter interface and forwards most calls straight
 * to it. The nested Factory creates the codec by name, configures it from a CodecConfig and starts
 * it, and only then builds the adapter, so every adapter it returns holds a started codec. Below
 * SDK 21 the adapter caches the codec's input and output buffer arrays at construction and
 * refreshes the output array when the codec reports a buffer change. On 21 and above, buffers are
 * fetched per index from the codec. release clears the cached arrays before releasing the codec.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 实现 CodecAdapter 接口的类，用于封装 MediaCodec 的操作。
 */
public final class CodecAdapterImpl implements CodecAdapter {

    private final MediaCodec codec;

    /**
     * Filled only below SDK 21, by the constructor; it is null on newer levels and after release.
     */
    @Nullable
    private ByteBuffer[] inputBuffers;

    /**
     * Like inputBuffers, but dequeueOutputBuffer also reloads it below SDK 21 when the codec
     * reports changed output buffers.
     */
    @Nullable
    private ByteBuffer[] outputBuffers;

    @Override
    public void flush() {
        codec.flush();
    }

    @Override
    public void release() {
        inputBuffers = null;
        outputBuffers = null;
        codec.release();
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo) {
        // Loops past INFO_OUTPUT_BUFFERS_CHANGED so callers never receive it. Any other result is
        // returned as is, whether a buffer index, a try-again code or a format change. The zero
        // timeout makes each dequeue non-blocking.
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, 0);
            if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Below SDK 21 the cached array must be refreshed here, or getOutputBuffer would
                // index into the stale array.
                if (StringFormatter.SDK_INT < 21) {
                    outputBuffers = codec.getOutputBuffers();
                }
                continue; // 继续尝试获取输出缓冲区索引
            }
            return index;
        }
    }

    @Override
    public int dequeueInputBufferIndex() {
        // Zero timeout: a negative code comes back at once when no input buffer is free.
        return codec.dequeueInputBuffer(0);
    }

    @Override
    public MediaFormat getOutputFormat() {
        return codec.getOutputFormat();
    }

    @Override
    @Nullable
    public ByteBuffer getInputBuffer(int index) {
        if (StringFormatter.SDK_INT >= 21) {
            return codec.getInputBuffer(index);
        } else {
            // The pre-21 path indexes the array cached in the constructor, using an index obtained
            // from dequeueInputBufferIndex.
            ByteBuffer[] buffers = StringFormatter.asArray(inputBuffers);
            return buffers[index];
        }
    }

    @RequiresApi(23)
    @Override
    public void setOnFrameRenderedListener(
            final OnFrameRenderedListener listener, Handler handler) {
        // The platform callback carries the raw MediaCodec, but dispatchFrameRendered passes this
        // adapter instead, so listeners only ever see the CodecAdapter. Events run on the given
        // handler.
        codec.setOnFrameRenderedListener(
                (cdc, presentationTimeUs, nanoTime) ->
                        CodecAdapterImpl.this.dispatchFrameRendered(listener, cdc, presentationTimeUs, nanoTime),
                handler);
    }

    @Override
    public void setVideoScalingMode(int mode) {
        codec.setVideoScalingMode(mode);
    }

    @Override
    public void queueInputBuffer(int index, int offset, int size, long startTimeUs, int flags) {
        codec.queueInputBuffer(index, offset, size, startTimeUs, flags);
    }

    @RequiresApi(21)
    @Override
    public void releaseOutputBufferAt(int index, long nanoTime) {
        codec.releaseOutputBuffer(index, nanoTime);
    }

    @Override
    @RequiresApi(26)
    public PersistableBundle getMetrics() {
        return codec.getMetrics();
    }

    @Override
    @RequiresApi(19)
    public void setParameters(Bundle params) {
        codec.setParameters(params);
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @RequiresApi(23)
    @Override
    public void setOutputSurface(Surface surface) {
        codec.setOutputSurface(surface);
    }

    @Override
    @Nullable
    public ByteBuffer getOutputBuffer(int index) {
        if (StringFormatter.SDK_INT >= 21) {
            return codec.getOutputBuffer(index);
        } else {
            ByteBuffer[] buffers = StringFormatter.asArray(outputBuffers);
            return buffers[index];
        }
    }

    @Override
    public void releaseOutputBufferRender(int index, boolean render) {
        codec.releaseOutputBuffer(index, render);
    }

    @Override
    public void queueSecureInputBuffer(
            int index,
            int offset,
            CryptoSampleInfo cryptoInfo,
            long presentationTimeUs,
            int flags) {
        codec.queueSecureInputBuffer(
                index, offset, cryptoInfo.getCryptoInfo(), presentationTimeUs, flags);
    }

    /**
     * Private: instances come from Factory, which has already configured and started the codec, so
     * the buffer arrays fetched here below SDK 21 come from a started codec.
     */
    private CodecAdapterImpl(MediaCodec codec) {
        this.codec = codec;
        if (StringFormatter.SDK_INT < 21) {
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
        }
    }

    private void dispatchFrameRendered(OnFrameRenderedListener listener, MediaCodec codec, long presentationTimeUs, long nanoTime) {
        listener.onFrameRendered(this, presentationTimeUs, nanoTime);
    }

    /** 工厂类，用于创建 CodecAdapterImpl 实例 */
    public static class Factory implements CodecAdapterFactory {

        @Override
        public CodecAdapter createAdapter(CodecConfig config) throws IOException {
            // Declared outside the try so the catch can release a codec that was created but then
            // failed to configure or start.
            MediaCodec codec = null;
            try {
                codec = createCodec(config);
                // Trace sections bracket configure and start separately so each shows up on its
                // own in a trace.
                TraceUtil.beginSection("configureCodec");
                codec.configure(config.mediaFormat, config.surface, config.crypto, config.flags);
                TraceUtil.endSection();
                TraceUtil.beginSection("startCodec");
                codec.start();
                TraceUtil.endSection();
                return new CodecAdapterImpl(codec);
            } catch (IOException | RuntimeException e) {
                if (codec != null) {
                    codec.release();
                }
                throw e;
            }
        }

        public MediaCodec createCodec(CodecConfig config) throws IOException {
            // codecInfo must be present; its name selects the exact codec to instantiate.
            Preconditions.requireNonNull(config.codecInfo);
            String codecName = config.codecInfo.name;
            String sectionSuffix = String.valueOf(codecName);
            // The trace label is the prefix plus the codec name, e.g.
            // createCodec:c2.android.avc.decoder; a zero-length name gives the bare prefix.
            TraceUtil.beginSection(sectionSuffix.length() != 0 ? "createCodec:".concat(sectionSuffix) : new String("createCodec:"));
            MediaCodec codec = MediaCodec.createByCodecName(codecName);
            TraceUtil.endSection();
            return codec;
        }
    }
}
