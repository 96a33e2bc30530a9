package unnamed;

import androidx.annotation.Nullable;

/**
 * Defines constants and utility methods for MPEG audio.
 */
public final class MpegUtil {

    public static final int BUFFER_SIZE = 40000;

    private static final String[] MIME_TYPES =
            new String[]{"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    private static final int[] SAMPLE_RATES = new int[]{44100, 48000, 32000};

    private static final int SAMPLES_LAYER1 = 384;
    private static final int SAMPLES_LOW = 576;
    private static final int SAMPLES_MPEG1 = 1152;
    private static final int SAMPLES_STD_FRAME = SAMPLES_MPEG1;

    private static final int[] BITRATES_V1_L1 =
            new int[]{32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000,
                    384000, 416000, 448000};
    private static final int[] BITRATES_V2_L1 =
            new int[]{32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000,
                    192000, 224000, 256000};
    private static final int[] BITRATES_V1_L2 =
            new int[]{32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000,
                    256000, 320000, 384000};
    private static final int[] BITRATES_V1_L3 =
            new int[]{32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000,
                    224000, 256000, 320000};
    private static final int[] BITRATES_V2_L3 =
            new int[]{8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000,
                    128000, 144000, 160000};

    public static final int MAX_FRAME_BYTES = 4096;

    /**
     * Returns MIME types supported by MPEG audio.
     */
    public static String[] getMimeTypes() {
        return MIME_TYPES;
    }

    public static int[] getSampleRates() {
        return SAMPLE_RATES;
    }

    public static int[] getBitratesV1L1() {
        return BITRATES_V1_L1;
    }

    public static int[] getBitratesV2L1() {
        return BITRATES_V2_L1;
    }

    public static int[] getBitratesV1L2() {
        return BITRATES_V1_L2;
    }

    public static int[] getBitratesV1L3() {
        return BITRATES_V1_L3;
    }

    public static int[] getBitratesV2L3() {
        return BITRATES_V2_L3;
    }

    /**
     * Whether the given header is valid.
     */
    public static boolean isValidHeader(int header) {
        return hasSyncWord(header);
    }

    /**
     * Returns the length of the given frame, or -1 if it is invalid.
     */
    public static int getFrameLength(int header) {
        if (!hasSyncWord(header)) {
            return -1;
        }
        int versionId = (header >>> 19) & 3;
        if (versionId == 1) {
            // Unused
            return -1;
        }

        int layerId = (header >>> 17) & 3;
        if (layerId == 0) {
            // Unused.
            return -1;
        }

        int bitrateIndex = (header >>> 12) & 0xF;
        if (bitrateIndex == 0 || bitrateIndex == 0xF) {
            // Disallowed and "bad" values.
            return -1;
        }

        int sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return -1;
        }
        int sampleRate = SAMPLE_RATES[sampleRateIndex];
        if (versionId == 2) {
            // Version 2
            sampleRate /= 2;
        } else if (versionId == 0) {
            // Version 2.5
            sampleRate /= 4;
        }
        int padding = (header >>> 9) & 1;

        if (layerId == 3) {
            // Layer I (layerId == 3)
            int bitrate = versionId == 3 ? BITRATES_V1_L1[bitrateIndex - 1]
                    : BITRATES_V2_L1[bitrateIndex - 1];
            return (12 * bitrate / sampleRate + padding) * 4;
        } else {
            // Layer II (layerId == 2) or III (layerId == 1)
            int bitrate;
            if (versionId == 3) {
                // Version 1
                bitrate = layerId == 2 ? BITRATES_V1_L2[bitrateIndex - 1]
                        : BITRATES_V1_L3[bitrateIndex - 1];
            } else {
                // Version 2 or 2.5
                bitrate = BITRATES_V2_L3[bitrateIndex - 1];
            }
            if (versionId == 3) {
                // Version 1
                return 144 * bitrate / sampleRate + padding;
            } else {
                // Version 2 or 2.5
                int layerModifier = layerId == 1 ? 72 : 144;
                return layerModifier * bitrate / sampleRate + padding;
            }
        }
    }

    /**
     * Returns the number of samples per frame for the given frame.
     */
    public static int getSamplesPerFrame(int header) {
        if (!hasSyncWord(header)) {
            return -1;
        }
        int versionId = (header >>> 19) & 3;
        if (versionId == 1) {
            // Unused.
            return -1;
        }
        int layerId = (header >>> 17) & 3;
        if (layerId == 0) {
            // Unused.
            return -1;
        }
        int bitrateIndex = (header >>> 12) & 0xF;
        if (bitrateIndex == 0 || bitrateIndex == 0xF) {
            // Disallowed and "bad" values.
            return -1;
        }
        int sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return -1;
        }
        return getSamplesPerFrame(versionId, layerId);
    }

    /**
     * Returns the number of samples per frame for the given version and layer ids.
     */
    public static int getSamplesPerFrame(int versionId, int layerId) {
        switch (layerId) {
            case 1: // Layer III.
                return versionId == 3 ? SAMPLES_STD_FRAME : SAMPLES_LOW;
            case 2: // Layer II.
                return SAMPLES_STD_FRAME;
            case 3: // Layer I.
                return SAMPLES_LAYER1;
            default:
                throw new IllegalArgumentException();
        }
    }

    private static boolean hasSyncWord(int header) {
        return (header & 0xFFE00000) == 0xFFE00000;
    }

    /**
     * Stores the metadata for an MPEG frame.
     */
    public static final class FrameHeader {

        /**
         * The MIME type.
         */
        @Nullable
        public String mimeType;

        /**
         * The length of the frame, in bytes.
         */
        public int frameLength;

        /**
         * The version identifier, taken from bits 19 and 20 (where the least significant bit is numbered
         * 0).
         */
        public int version;

        /**
         * The sample rate in samples/second.
         */
        public int sampleRate;

        /**
         * The number of channels.
         */
        public int channels;

        /**
         * The bitrate in bits/second.
         */
        public int bitrate;

        /**
         * The number of samples stored in the frame.
         */
        public int samplesPerFrame;

        /**
         * Sets the fields of the class to correspond to the header.
         *
         * @param header The header data.
         * @return Whether parsing was successful.
         */
        public boolean parseHeader(int header) {
            if (!isValidHeader(header)) {
                return false;
            }

            int versionId = (header >>> 19) & 3;
            if (versionId == 1) { // Unused
                return false;
            }

            int layerId = (header >>> 17) & 3;
            if (layerId == 0) { // Unused
                return false;
            }

            int bitrateIndex = (header >>> 12) & 0xF;
            if (bitrateIndex == 0 || bitrateIndex == 0xF) { // Disallowed and "bad" values
                return false;
            }
            int sampleRateIndex = (header >>> 10) & 3;
            if (sampleRateIndex == 3) {
                return false;
            }
            this.version = versionId;
            this.mimeType = getMimeTypes()[3 - layerId];
            this.sampleRate = getSampleRates()[sampleRateIndex];
            if (versionId == 2) { // Version 2
                sampleRate /= 2;
            } else if (versionId == 0) { // Version 2.5
                sampleRate /= 4;
            }
            int padding = (header >>> 9) & 1;

            this.samplesPerFrame = getSamplesPerFrame(versionId, layerId);

            if (layerId == 3) {
                // Layer I (layerId == 3)
                this.bitrate =
                        versionId == 3
                                ? getBitratesV1L1()[bitrateIndex - 1]
                                : getBitratesV2L1()[bitrateIndex - 1];
                this.frameLength = (12 * bitrate / sampleRate + padding) * 4;
            } else {
                // Layer II (layerId == 2) or III (layerId == 1)
                if (versionId == 3) {
                    // Version 1
                    this.bitrate = layerId == 2 ? getBitratesV1L2()[bitrateIndex - 1]
                            : getBitratesV1L3()[bitrateIndex - 1];
                    this.frameLength = 144 * bitrate / sampleRate + padding;
                } else {
                    // Version 2 or 2.5
                    this.bitrate = getBitratesV2L3()[bitrateIndex - 1];
                    int layerModifier = layerId == 1 ? 72 : 144;
                    this.frameLength = layerModifier * bitrate / sampleRate + padding;
                }
            }
            this.channels = ((header >> 6) & 3) == 3 ? 1 : 2;
            return true;
        }

    }

    private MpegUtil() {
        // Prevent instantiation.
    }

}
