/*
 * Builds a picture selection with chained setters and starts the selector screen. The fields are
 * only collected here. MediaSelectorFragment reads them later to decide on multi-pick, cropping
 * and face checks. forResult stores the listener and parks the whole builder in
 * MediaSelectorActivity.pending, the only link between this builder and the screen. The fragment
 * clears that link when it delivers the result.
 */
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.entity.LocalMedia
import unnamed.MakeImageItem

/**
 * Entry of the app's picture selector: collects what to pick and how, then opens
 * [MediaSelectorActivity], which hands the picked (cropped, checked) photos to the listener.
 */
class MediaSelector private constructor(private val activity: Activity) {

    internal var mimeType: Int = MediaMimeType.ofImage()
    /**
     * Stored with the selection; the picking flow does not consult it.
     */
    internal var selectionMode: Int = SelectionModes.multiple()
    internal var pageInfo: PageInfo? = null
    internal var functionScene: FunctionScene = FunctionScene.UNKNOWN
    /**
     * Caps how many items are kept from a multi-pick. With 3 and five picks, only the first three
     * are kept.
     */
    internal var maxSelectNum: Int = 1
    /**
     * Cropping happens only when this is set and a crop launcher is given.
     */
    internal var cropEnabled: Boolean = false
    internal var gridSize: Int = 4
    internal var previewEnabled: Boolean = false
    internal var openType: String = ""
    /**
     * Called by the fragment once for each picked item, in order, while cropping is on.
     */
    internal var cropLauncher: ((Fragment, Int, Int) -> Unit)? = null
    /**
     * For image-to-video this flag is passed on to the template media check.
     */
    internal var showCamera: Boolean = false
    internal var selectedList: List<MakeImageItem> = emptyList()
    /**
     * Together with maxSelectNum above 1, a count above 1 lets the system picker allow multiple
     * picks.
     */
    internal var count: Int = 1
    internal var compress: Boolean = false
    internal var config: ImageSelectConfig = ImageSelectConfig()
    internal var listener: MediaResultListener<LocalMedia>? = null

    companion object {
        fun create(activity: Activity) = MediaSelector(activity)
    }

    fun openGallery(mimeType: Int): MediaSelector = apply { this.mimeType = mimeType }

    fun selectionMode(mode: Int): MediaSelector = apply { selectionMode = mode }

    fun setPageInfo(info: PageInfo): MediaSelector = apply { pageInfo = info }

    fun setFunctionScene(scene: FunctionScene): MediaSelector = apply { functionScene = scene }

    fun setMaxSelectNum(num: Int): MediaSelector = apply { maxSelectNum = num }

    fun enableCrop(enable: Boolean): MediaSelector = apply { cropEnabled = enable }

    fun setGridSize(size: Int): MediaSelector = apply { gridSize = size }

    fun enablePreview(enable: Boolean): MediaSelector = apply { previewEnabled = enable }

    fun setOpenType(type: String): MediaSelector = apply { openType = type }

    /** Opens the crop screen for the picked item at position; the crop answers the fragment with requestCode. */
    fun setCropLauncher(launcher: (fragment: Fragment, position: Int, requestCode: Int) -> Unit): MediaSelector =
        apply { cropLauncher = launcher }

    fun setShowCamera(show: Boolean): MediaSelector = apply { showCamera = show }

    /** Sample pictures offered with the user's own (I2V templates). */
    fun setSelectedList(list: List<MakeImageItem>): MediaSelector = apply { selectedList = list }

    /** How many pictures make one selection. */
    fun setCount(count: Int): MediaSelector = apply { this.count = count }

    fun setCompress(compress: Boolean): MediaSelector = apply { this.compress = compress }

    fun setConfig(config: ImageSelectConfig): MediaSelector = apply { this.config = config }

    fun forResult(listener: MediaResultListener<LocalMedia>) {
        this.listener = listener
        // Only one selection can wait at a time; starting a second one before the first screen
        // reads it replaces the first, listener included.
        MediaSelectorActivity.pending = this
        activity.startActivity(Intent(activity, MediaSelectorActivity::class.java))
    }
}
