/*
 * An abstract list adapter that shares one looping ExoPlayer across all its rows. As each row is
 * bound, the adapter records that row's video data under its layout position. playCurrent pauses
 * the player and calls resetPlayers, then looks up the entry for currentPosition(). It plays the
 * local file if one exists; otherwise it queues a download and streams the URL meanwhile. It then
 * moves the player's output from the previously attached view to the current row's view. release2
 * ends the whole cycle.
 */
package com.brimelor.wallpaper.base.play_list

import android.net.Uri
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.utils.R
import com.google.android.exoplayer2.ExoPlayer
import unnamed.ItemPlayerHolder
import com.google.android.exoplayer2.MediaItem
import unnamed.VideoDownloader
import unnamed.VideoItemData
import java.io.File
import java.lang.ref.WeakReference

abstract class BasePlayListAdapter<T>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId),
    ItemPlayerHolder {
    val downloadManager: VideoDownloader = VideoDownloader()
    /**
     * Keyed by layout position, so rebinding a position replaces its earlier entry.
     */
    override val itemPlayers: HashMap<Int, VideoItemData> = HashMap()


    /**
     * Held weakly so the adapter does not keep a recycled view alive. It lets playCurrent detach
     * the player from the previous view.
     */
    private var playerRef: WeakReference<StyledPlayerView>? = null

    /**
     * Built on first use with the adapter's context. Repeat mode 1 is ExoPlayer's repeat-one mode,
     * so the current video loops.
     */
    val exoPlayer: ExoPlayer by lazy {
        kotlin.run {
            ExoPlayer.Builder(context).build().apply {
                repeatMode = 1
                addListener(PlayerEventListener(this@BasePlayListAdapter))
            }
        }
    }
    var currentUrl: String? = ""
    abstract fun createItemPlayer(holder: BaseViewHolder, item: T): VideoItemData

    override fun convert(holder: BaseViewHolder, item: T) {
        itemPlayers[holder.layoutPosition] = createItemPlayer(holder, item)
    }

    fun startPlayer() {
        exoPlayer.play()
    }

    fun unmute() {
        exoPlayer.setVolume(1f)
    }

    fun mute() {
        exoPlayer.setVolume(0f)
    }

    fun pausePlayer() {
        exoPlayer.pause()
    }

    /**
     * Releases the player, forgets the attached view and clears the download queue. Any exception
     * is printed, not rethrown.
     */
    fun release2() {
        try {
            exoPlayer.release()
            playerRef = null
            downloadManager.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playCurrent() {
        exoPlayer.pause()
        resetPlayers()
        val currentIndex = currentPosition()
        // With no entry at the current position, the method stops here and leaves the player
        // paused.
        val data = itemPlayers[currentIndex] ?: return
        val localPath = data.videoLocalPath
        val url = data.playUrl
        val holder = data.holder
        val localVideoFile = File(localPath)
        // play the local copy if present, otherwise stream the url while it downloads
        val mediaUri = localVideoFile.takeIf { it.exists() }
            ?.let { Uri.fromFile(it) } ?: if (!TextUtils.isEmpty(localPath)) {
            // Reached only when no local file exists yet but a target path is known. For example,
            // an empty localPath makes mediaUri null, so nothing is downloaded or played.
            downloadManager.enqueue(DownloadTask(localPath, url))
            Uri.parse(url)
        } else {
            null
        }
        mediaUri?.let {
            exoPlayer.prepare()

            // If the row has no surfaceView, the let block ends early, so no view is attached and
            // no media item is set.
            val playerView: StyledPlayerView = holder.getViewOrNull(R.id.surfaceView) ?: return@let
            // Detaching the old view first keeps only one view rendering the shared player.
            playerRef?.get()?.player = null
            playerRef = WeakReference(playerView)
            playerView.player = exoPlayer
            val mediaItem = MediaItem.fromUri(it)
            exoPlayer.setMediaItem(mediaItem)
        }
    }
}
