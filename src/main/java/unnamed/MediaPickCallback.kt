/*
 * Receives the one picked photo through onMediaPicked, or a cancel call instead.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 图片选择结果回调
 */
interface MediaPickCallback {
    fun onMediaPicked(media: LocalMedia)

    fun cancel()
}
