/*
 * Wraps one lazily built ExoPlayer that plays a raw resource, a local video file or a URL into a
 * StyledPlayerView with controls hidden and zoom scaling. Construction registers a lifecycle
 * observer when the activity is an AppCompatActivity, so playback resumes and pauses with it.
 * Every play path attaches the player inside view.post, then sets the media item, prepares and
 * plays.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView

import com.google.android.exoplayer2.ExoPlayer
import unnamed.CommonUtils
import com.google.android.exoplayer2.MediaItem
import unnamed.StringDecoder

/**
 * Volume defaults to 0.0f, so playback is muted unless a volume is passed, and it is applied once
 * when the player is built.
 */
class MyVideoPlayer(private var activity: Activity, private var volume: Float = 0.0f) {

    private val player by lazy {
        ExoPlayer
            .Builder(activity)
            .build()
            .apply {
                repeatMode = 1
                addListener(object : Player.Listener {

                })
                setVolume(this@MyVideoPlayer.volume)
            }
    }

    /**
     * If the lifecycle is already resumed, addObserver delivers ON_RESUME at once, which builds
     * the player through its lazy delegate.
     */
    private val observer by lazy {
        object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                player.play()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                player.pause()
            }
        }
    }

    //注册lifecycle
    private fun registerLifecycleObserver() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    //播放
    private fun setMediaItem(view: StyledPlayerView, mediaItem: MediaItem) {
        with(view) {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            // Posting defers attaching and starting the player until the view is attached, instead
            // of doing it during this call.
            post {
                player = this@MyVideoPlayer.player
                this@MyVideoPlayer.player.setMediaItem(mediaItem)
                this@MyVideoPlayer.player.prepare()
                this@MyVideoPlayer.player.play()
            }
        }
    }

    //从raw文件夹获取媒体
    fun playRawResource(view: StyledPlayerView, resId: Int) {
        with(view) {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            post {
                player = this@MyVideoPlayer.player
                // The URI joins a decoded prefix, the current activity's package name and the
                // resource id.
                this@MyVideoPlayer.player.setMediaItem(MediaItem.fromUri("${StringDecoder.decode("")}${activity.packageName}/$resId"))
                this@MyVideoPlayer.player.prepare()
                this@MyVideoPlayer.player.play()
            }
        }
    }

    //获取本地文件中的媒体
    fun playLocalFile(context: Context, view: StyledPlayerView) {
        val mediaItem = CommonUtils.getVideoFile(context)?.let {
            MediaItem.fromUri(Uri.fromFile(it))
        }
        // If getVideoFile returns null, a fallback URI built from the package name is played
        // instead.
        setMediaItem(view, mediaItem ?: MediaItem.fromUri("${StringDecoder.decode("")}${activity.packageName}${StringDecoder.decode("")}"))
    }

    //从网络获取媒体
    fun playUrl(view: StyledPlayerView, url: String) {
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        setMediaItem(view, mediaItem)
    }

    //释放播放器
    fun release() {
        // Calling this before any playback still builds the player through the lazy delegate, only
        // to release it.
        player.release()
    }


    fun getActivity() = activity

    /**
     * Only later URI building and a player not yet built see the new activity, and the lifecycle
     * observer stays on the activity given at construction.
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    init {
        registerLifecycleObserver()
    }

}
