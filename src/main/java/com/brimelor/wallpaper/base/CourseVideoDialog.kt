/*
 * Shows a full-screen popup that plays type.url in an ExoPlayer, looping the clip until the popup
 * is closed. The player is built lazily when onCreate attaches it to playerView. The close button
 * dismisses the popup, and onDismiss then stops the player and releases it.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R
import kotlinx.android.synthetic.main.dialog_course_video.view.*
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

class CourseVideoDialog(var mContext: Context, var type: CourseType) : BaseFullScreenPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    /**
     * REPEAT_MODE_ONE replays the single media item endlessly, and playWhenReady starts playback
     * as soon as prepare has finished buffering.
     */
    private val videoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(mContext).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            setPlayWhenReady(true)
            setMediaItem(MediaItem.fromUri(type.url))
            setVolume(1f)
            prepare()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        videoPlayer.pause()
        // Release frees the player's decoders. The player must not be used again after this call.
        videoPlayer.release()
    }

    override fun onCreate() {
        super.onCreate()
        imgClose.setOnClickListener {
            dismiss()
        }
        playerView.run {
            useController = true
            // RESIZE_MODE_FIT scales the video to fit inside the view and keeps its aspect ratio.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            player = videoPlayer
        }
    }
}
