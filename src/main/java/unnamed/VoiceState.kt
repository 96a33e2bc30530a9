/*
 * Holds a voice identifier and integer playback state, with its own toString.
 */
package unnamed

data class VoiceState(
    val voiceId: String,
    val playbackState: Int
) {
    override fun toString(): String =
        StringDecoder.decode("") + voiceId + StringDecoder.decode("") + playbackState + ")"
}
