package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import unnamed.Analytics
import unnamed.AppPreferences
import unnamed.SaveCallback
import unnamed.WallpaperMediaSaver

/**
 * The finished video of an image-to-video task: where the page was opened from, whether it plays
 * at once, and saving it to the gallery (once).
 */
class I2VResultVM : ViewModel() {

    enum class SaveState { SAVING, SUCCESS, FAILED, SAVED }

    private var resultVideo: I2VTaskResultVideo? = null
    private var source: String = ""
    private var autoPlay: Boolean = true
    private val saveState = MutableLiveData<Pair<SaveState, String>>()

    fun setResultVideo(video: I2VTaskResultVideo?) {
        resultVideo = video
    }

    fun resultVideo(): I2VTaskResultVideo? = resultVideo

    fun setSource(source: String) {
        this.source = source
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun saveState(): LiveData<Pair<SaveState, String>> = saveState

    fun isLoggedIn(): Boolean = AppPreferences.hasUserSession()

    fun userId(): String = AppPreferences.getStoredUserInfo()?.deviceId ?: ""

    fun userToken(): String = AppPreferences.getUserToken()

    /** Records the page event of a user without a session. */
    fun requireLogin(page: String, action: String) {
        Analytics.trackEvent(null, action, page)
    }

    /** Saves the video to the gallery; a video saved before is not saved again. */
    fun shareTo(activity: Activity) {
        val url = resultVideo?.url ?: return
        val state = saveState.value?.first
        if (state == SaveState.SUCCESS || state == SaveState.SAVED) {
            saveState.value = Pair(SaveState.SAVED, url)
            return
        }
        if (state == SaveState.SAVING) return
        saveState.value = Pair(SaveState.SAVING, url)
        WallpaperMediaSaver.saveVideo(activity, url, object : SaveCallback {
            override fun onSuccess() {
                saveState.postValue(Pair(SaveState.SUCCESS, url))
            }

            override fun onError(error: MediaSaveError) {
                saveState.postValue(Pair(SaveState.FAILED, error.name))
            }
        })
    }
}
