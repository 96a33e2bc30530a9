package unnamed

/** Sizes of the camera screen's views. */
object ViewSizeUtils {

    /** The camera preview's height for a screen: 4:3 to the width, no taller than the screen. */
    fun getPreviewHeight(width: Int, height: Int): Int = minOf(width * 4 / 3, height)
}
