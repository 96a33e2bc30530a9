/*
 * Plays one looping video URL through ExoPlayer, reading it through a 100 MB on-disk cache that
 * every manager shares. The constructor builds the cache-backed data source factory, and playVideo
 * then builds a player bound to the given view. Three flags decide playback: readiness from the
 * player listener, visibility from show and hide, and the resumed state from lifecycle events.
 * updatePlayback reads all three and is the one place that calls play or pause.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.io.File
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import kotlinx.coroutines.Dispatchers
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import unnamed.AdLogger
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import unnamed.StringDecoder
import kotlinx.coroutines.launch

class I2VPlayerMgr(
    private val context: Context,
    private val lifecycle: Lifecycle
) : LifecycleEventObserver {

    companion object {
        private val TAG = StringDecoder.decode("")

        /**
         * Kept in the companion so all managers reuse one SimpleCache, because SimpleCache does
         * not allow two instances on the same folder.
         */
        private var sharedCache: SimpleCache? = null

        /**
         * Synchronized so two managers created at once cannot both see null and each build a
         * cache.
         */
        @Synchronized
        fun getCache(context: Context): SimpleCache {
            if (sharedCache == null) {
                val cacheDir = File(context.cacheDir, StringDecoder.decode(""))
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // Least recently used spans are evicted once the total passes 100 * 1024 * 1024 =
                // 104,857,600 bytes.
                val evictor = LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024) // 100 MB cache
                val databaseProvider = StandaloneDatabaseProvider(context)
                sharedCache = SimpleCache(cacheDir, evictor, databaseProvider)
            }
            return sharedCache!!
        }

        fun clearCache() {
            sharedCache?.let {
                // Release runs on the IO dispatcher because it touches disk; the field is cleared
                // afterwards so a later getCache builds a new cache.
                CoroutineScope(Dispatchers.IO).launch {
                    it.release()
                    sharedCache = null
                }
            }
        }
    }

    private var player: ExoPlayer? = null
    private var isReady = false
    private var errorListener: ErrorListener? = null
    private lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    private var playbackPosition: Long = 0
    private var savedWindowIndex: Int = 0
    private var isVisible = false  // Set through show() and hide()
    private var isResumed = false  // Follows the lifecycle's resume and pause events

    /**
     * Starting as visible and resumed lets the first STATE_READY start playback without waiting
     * for show or ON_RESUME.
     */
    init {
        setupCache()
        isVisible = true
        isResumed = true
    }

    /**
     * Plays only when all three flags are true; a single false flag pauses, so hide while resumed
     * and ready still pauses.
     */
    private fun updatePlayback() {
        if (isReady && isVisible && isResumed) {
            AdLogger.d(TAG, StringDecoder.decode(""))
            player?.play()
        } else {
            AdLogger.d(TAG, StringDecoder.decode(""))
            player?.pause()
        }
    }

    /**
     * Saves position and item index before release; nulling the player turns updatePlayback into a
     * no-op until playVideo runs again.
     */
    private fun releasePlayer() {
        player?.let {
            playbackPosition = it.currentPosition
            savedWindowIndex = it.currentMediaItemIndex
            isVisible = it.playWhenReady
            it.removeListener(playerListener)
            it.release()
        }
        AdLogger.d(TAG, StringDecoder.decode(""))
        player = null
    }

    /**
     * READY sets the flag and re-evaluates playback; BUFFERING only clears the flag, so nothing is
     * started again until READY returns; other states are ignored.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    AdLogger.d(TAG, StringDecoder.decode(""))
                    isReady = true
                    updatePlayback()
                }
                Player.STATE_BUFFERING -> {
                    AdLogger.d(TAG, StringDecoder.decode(""))
                    isReady = false
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            errorListener?.onError()
        }
    }

    private fun setupCache() {
        val cache = getCache(context)
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        // With this flag, reads fall back to the upstream HTTP source when the cache reports an
        // error.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(httpDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    fun setErrorListener(errorListener: ErrorListener?) {
        this.errorListener = errorListener
    }

    fun getErrorListener(): ErrorListener? {
        return errorListener
    }

    fun playVideo(playerView: StyledPlayerView, url: String) {
        // Any earlier player is released first, so only one player per manager is ever alive.
        releasePlayer()
        // The lifecycle registry ignores an observer it already holds, so repeated playVideo calls
        // register this only once.
        lifecycle.addObserver(this)
        val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)
        player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
            .also { exoPlayer ->
                playerView.player = exoPlayer
                exoPlayer.volume = 1f
                val mediaItem = MediaItem.fromUri(Uri.parse(url))
                exoPlayer.setMediaItem(mediaItem)
                // playWhenReady starts the player on its own, but once it reaches STATE_READY,
                // updatePlayback may still pause it if hidden or not resumed.
                exoPlayer.playWhenReady = true
                exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
                exoPlayer.addListener(playerListener)
                exoPlayer.prepare()
                AdLogger.d(TAG, StringDecoder.decode(""))
            }
    }

    fun show() {
        isVisible = true
        updatePlayback()
    }

    fun hide() {
        isVisible = false
        updatePlayback()
    }

    /**
     * Pause and resume only flip the flag and re-evaluate; destroy releases the player itself.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                AdLogger.d(TAG, StringDecoder.decode(""))
                isResumed = true
                updatePlayback()
            }
            Lifecycle.Event.ON_PAUSE -> {
                AdLogger.d(TAG, StringDecoder.decode(""))
                isResumed = false
                updatePlayback()
            }
            Lifecycle.Event.ON_DESTROY -> {
                AdLogger.d(TAG, StringDecoder.decode(""))
                releasePlayer()
            }
            else -> {}
        }
    }

    interface ErrorListener {
        fun onError()
    }
}
