/*
 * Picks a SampleDecoder by the config format's MIME type: AC-3 audio, AVC video and AAC
 * (mp4a-latm) audio each get their own decoder; any other type yields null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class MimeDecoderFactory implements SampleDecoder.Factory {

    @Nullable
    @Override
    public SampleDecoder createDecoder(DecoderConfig config) {
        // 获取数据格式
        String mime = Preconditions.requireNonNull(config.format.mimeType);
        // 根据格式构造不同的解码器
        switch (mime) {
            case "audio/ac3":
                return new Ac3Decoder(config);

            case "video/avc":
                return new AvcDecoder(config);

            case "audio/mp4a-latm":
                return new AacDecoder(config);

            default:
                return null;
        }
    }
}
