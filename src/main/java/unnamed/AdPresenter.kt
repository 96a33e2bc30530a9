/*
 * Drives one ad placement through load, show, close and reward, and reports each stage to an
 * optional listener. A presenter can only be made through the nested builder, which copies its
 * options onto the private fields. loadAd must run before showAd, because showAd acts only through
 * the loader that loadAd creates. loadAd checks eligibility, hides the container and creates the
 * loader with a callback that records the state and forwards every event; it may also start a
 * main-thread timeout. The callback, the timeout handler and both public methods share the state,
 * isDestroyed and the container view.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.AdType
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag

class AdPresenter private constructor(private var adId: String, private var des: String, private var adType: AdType) {
	/**
	 * Filled from the loader when the ad is shown; on close it decides whether the listener gets
	 * onNextAd or onNoNextAd.
	 */
	private var nextAd: AdWrapper<*>? = null
	private var adContainer: AdContainer? = null
	var extra: Any? = null
		private set
	private var showOnLoad = false
	private var hasTimeout = false
	private var listener: AdCallbackAdapter? = null
	private var forceLoad = false
	/**
	 * The timeout sets this; once it is true, later load success or failure callbacks are ignored,
	 * so the listener hears about this load only once.
	 */
	var isDestroyed = false
	private var adLoader: AdLoader2? = null
	private var toastText: String = ""
	private val tag: String = StringDecoder.decode("")
	var activityName: String = ""

	/**
	 * Requires the ad system to be active and the user not to be VIP; past those two checks the
	 * result is true whether or not forceLoad is set.
	 */
	private fun canShowAd(): Boolean {
		if(!AdChanceManager.isAdActive()) return false
		if(AppPreferences.isVip()) return false
		if(forceLoad) return true
		return true
	}

	var state: AdStateEnum = AdStateEnum.INITIAL
		private set
	/**
	 * Bound to the main looper; the delayed message from loadAd arrives here unless onAdLoaded or
	 * onAdFailed removed it first.
	 */
	private val timeoutHandler = object : Handler(Looper.getMainLooper()) {
		override fun handleMessage(msg: Message) {
			isDestroyed = true
			state = AdStateEnum.TIMEOUT
			listener?.onAdFailed(this@AdPresenter)
		}
	}

	fun loadAd(activity: Activity) {
		if(!canShowAd()) {
			listener?.onAdFailed(this)
			return
		}
		// Stays hidden until onAdLoaded makes it visible.
		adContainer?.containerView?.visibility = View.GONE
		adLoader = AdLoader2(activity, AdRequest(adId), adContainer, object : AdCallback() {
			override fun onAdClosed() {
				state = AdStateEnum.CLOSE
				Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), tag)
				ViewRegistry.unregister(adId)
				adContainer?.containerView?.visibility = View.GONE
				listener?.onAdClosed(this@AdPresenter)
				// nextAd is assigned only in onAdShowed, so an ad that closes without a show
				// reports onNoNextAd unless an earlier show set it.
				if(nextAd?.hasNext() == true) {
					listener?.onNextAd(this@AdPresenter)
				} else {
					listener?.onNoNextAd(this@AdPresenter)
				}
			}

			override fun onAdFailed(msg: String) {
				if(isDestroyed) return
				timeoutHandler.removeCallbacksAndMessages(null)
				state = AdStateEnum.LOAD_FAILED
				Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), tag)
				listener?.onAdFailed(this@AdPresenter)
			}

			override fun onAdLoaded() {
				if(isDestroyed) return
				// Cancels the pending timeout so it cannot report a failure after the load
				// succeeded.
				timeoutHandler.removeCallbacksAndMessages(null)
				state = AdStateEnum.LOADED
				Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), tag)
				adContainer?.containerView?.visibility = View.VISIBLE
				listener?.onAdLoaded(this@AdPresenter)
				// With showOnLoad the ad is shown at once, using the activity that was passed to
				// loadAd.
				if(showOnLoad) {
					showAd(activity)
				}
			}

			override fun onAdShowed() {
				state = AdStateEnum.SHOWED
				Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), tag)
				if(toastText.isNotEmpty()) ToastUtils.showLong(toastText)
				nextAd = adLoader?.adInfo2
				// Only full, insert and motivational ads are registered under adId; onAdClosed
				// unregisters them, and onAdFinished also does so for full ads.
				if(adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL) {
					ViewRegistry.register(adId, this@AdPresenter)
				}
				listener?.onAdShown(this@AdPresenter)
			}


			override fun onAdShowFailed(error: AdError2?) {
				state = AdStateEnum.SHOW_FAILED
				Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), tag)
				adContainer?.containerView?.visibility = View.GONE
				listener?.onAdShowFailed(this@AdPresenter)
			}

			override fun onAdShowFailedWithoutError() {
				state = AdStateEnum.SHOW_FAILED
				Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), tag)
				adContainer?.containerView?.visibility = View.GONE
				listener?.onAdShowFailed(this@AdPresenter)
			}

			override fun onAdFinished() {
				state = AdStateEnum.FINISH
				Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), tag)
				if(adType == AdType.FULL) {
					ViewRegistry.unregister(adId)
				}
				listener?.onAdRewarded(this@AdPresenter)
			}

		})

		// The load starts only when the loader has a non-empty effective key; without one nothing
		// is loaded here, and an enabled timeout will later report failure.
		if(!adLoader!!.effectiveAdKey.isNullOrEmpty()) adLoader!!.load()

		// The delay is in seconds, taken from the app config or 10 when no config is stored; for
		// example, outTime4LoadAd = 5 posts the message after 5000 ms.
		if(hasTimeout) {
			val config: AppConfigBean? = AppPreferences.appConfig
			var delayTime = 10
			if(config != null) delayTime = config.outTime4LoadAd
			timeoutHandler.sendEmptyMessageDelayed(4096, delayTime * 1000L)
		}
	}

	fun removeAdViews() {
		adContainer?.containerView?.removeAllViews()
	}

	/**
	 * Records the top activity's class name, or an empty string when there is none, for the log,
	 * then asks the loader to show; nothing happens if loadAd never created a loader.
	 */
	fun showAd(activity: Activity, container: AdContainer? = null) {
		val currentActivity = BaseActivity.getTopActivity()
		activityName = if(currentActivity == null) "" else currentActivity.javaClass.name
		Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode("") + activityName, tag)
		adLoader?.loadWithRequest(activity, container)
	}

	/**
	 * Each with-method returns the same builder so calls chain, and build copies the collected
	 * values into a new presenter.
	 */
	class AdPresenterBuilder(private var adId: String, private var des: String, private var adType: AdType) {
		private var listener: AdCallbackAdapter? = null
		private var container: AdContainer? = null
		private var extra: Any? = null
		private var showOnLoad = false
		private var hasTimeout = false
		private var forceLoad = false
		private var tag: String = ""

		constructor(adTag: AdTag) : this(adTag.adCode, adTag.adDes, adTag.adType)

		fun withShowOnLoad(): AdPresenterBuilder {
			this.showOnLoad = true
			return this
		}

		/**
		 * The value becomes the presenter's toastText, shown as a long toast once the ad is shown,
		 * if it is not empty.
		 */
		fun withTag(toastText: String): AdPresenterBuilder {
			this.tag = toastText
			return this
		}

		fun withContainer(container: AdContainer): AdPresenterBuilder {
			this.container = container
			return this
		}

		/**
		 * Sets showOnLoad, the same flag that withShowOnLoad sets.
		 */
		fun withForceLoad(): AdPresenterBuilder {
			this.showOnLoad = true
			return this
		}

		fun withExtra(extra: Any?): AdPresenterBuilder {
			this.extra = extra
			return this
		}

		fun withListener(listener: AdCallbackAdapter): AdPresenterBuilder {
			this.listener = listener
			return this
		}

		/**
		 * Makes loadAd schedule the load timeout.
		 */
		fun withTimeout(): AdPresenterBuilder {
			hasTimeout = true
			return this
		}

		fun build(): AdPresenter {
			val presenter = AdPresenter(adId, des, adType)
			presenter.extra = extra
			presenter.adContainer = container
			presenter.listener = listener
			presenter.showOnLoad = this.showOnLoad
			presenter.forceLoad = this.forceLoad
			presenter.toastText = this.tag
			presenter.hasTimeout = this.hasTimeout
			return presenter
		}
	}
}
