/*
 * Stores per-user state for the quick-effects feature in the default SPUtils preferences: a JSON
 * list of saved face pictures, a JSON map of usage counts per scene, an unlock credit counter, a
 * gender code and a first-unlock flag, plus a feedback config held only in memory. The unlock flow
 * starts at showUnlockDialog, which either confirms at once or shows AdsUnlockedDialog. Confirming
 * that dialog leads to a rewarded ad chosen by scene. Closing it leads to a one-time gift dialog
 * with an ad chain, or to an ad shown by chance. Face pictures are always read, changed and
 * written back as a whole list, and each change is announced on EventBus.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.FreeGiftDialog
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.FeedbackConfig
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdChanceManager
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdManager2
import unnamed.AdPresenter
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FaceChangeFlow
import unnamed.MinePictureChangeMessage
import unnamed.FunctionSceneHelper
import unnamed.MediaPickCallback
import unnamed.MineWorkRequests
import com.lxj.xpopup.XPopup
import unnamed.HttpJsonLoader
import unnamed.StringDecoder
import java.io.File

//极速特效 特效的 sp 存储
object SpecialEffectsModuleHelper {

    /**
     * Holds the picture list as JSON. getMyFacePictures reads it, and setSelectedIndex,
     * addFacePicture and removeFacePicture each rewrite the whole list under it.
     */
    private val myFacePicturesKey = StringDecoder.decode("")
    /**
     * Kept only in memory, so it is null until fetchFeedbackConfig succeeds in this process; until
     * then the idea getters return empty lists.
     */
    private var feedbackConfig: FeedbackConfig? = null
    /**
     * Set the first time the unlock dialog is closed, just before the gift dialog shows; every
     * later close takes the chance-ad path instead.
     */
    private val firstUnlockShownKey = StringDecoder.decode("")
    /**
     * Fallback gender code, copied into genderKey the first time getGender finds genderKey unset.
     */
    private val defaultGenderKey = StringDecoder.decode("")
    private val genderKey = StringDecoder.decode("")

    /**
     * Holds a JSON map from FunctionScene code to the number of times that scene was used; only
     * incrementSceneCount writes it.
     */
    private val sceneCountsKey = StringDecoder.decode("")

    /**
     * Any nonzero stored count counts as a credit, not only a positive one.
     */
    fun hasUnlockCount(): Boolean = getSavedUnlockCount() != 0

    /**
     * Adds up the counts for the two face-change scenes only. Example: a map holding 3 for video
     * face change, 2 for image face change and 4 for another scene returns 5. An empty or
     * unparsable string returns 0.
     */
    fun getFaceChangeCount(): Int {
        val str = SPUtils.getInstance().getString(sceneCountsKey)
        try {
            return if (str.isNullOrEmpty()) {
                0
            } else {
                val type = object : TypeToken<Map<Int, Int>>() {}.type
                val map = GsonUtils.fromJson<Map<Int, Int>>(str, type)
                map.keys.filter {
                    it == FunctionScene.VIDEO_FACE_CHANGE.code || it == FunctionScene.IMG_FACE_CHANGE.code
                }.sumOf { map[it] ?: 0 }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    // 所有场景的使用次数之和
    private fun getTotalSceneCount(): Int {
        val str = SPUtils.getInstance().getString(sceneCountsKey)
        try {
            return if (str.isNullOrEmpty()) {
                0
            } else {
                val type = object : TypeToken<Map<Int, Int>>() {}.type
                val map = GsonUtils.fromJson<Map<Int, Int>>(str, type)
                map.values.sum()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * A missing key reads as 0, so fresh preferences start with no unlock credit.
     */
    private fun getSavedUnlockCount(): Int =
        SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)

    // 存储照片相关方法
    fun getMyFacePictures(): ArrayList<MinePictureBeanWrapper> {
        // This read has no try/catch, unlike the count readers, so a malformed stored string
        // throws to the caller.
        val pictureStr = SPUtils.getInstance().getString(myFacePicturesKey, StringDecoder.decode(""))
        val type = object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type
        return GsonUtils.fromJson(pictureStr, type)
    }

    /**
     * Marks exactly the entry at selectedIndex as selected and clears every other entry; an index
     * outside the list leaves no entry selected.
     */
    fun setSelectedIndex(selectedIndex: Int) {
        val myFacePictures = getMyFacePictures()
        myFacePictures.forEachIndexed { index, localMedia ->
            localMedia.isSelected = index == selectedIndex
        }
        val pictures = GsonUtils.toJson(myFacePictures)

        SPUtils.getInstance().put(myFacePicturesKey, pictures)
    }

    /**
     * When addFaceMaxCnt is 0, a picture whose detection result holds more than one face is
     * dropped without notice. Any other value keeps multi-face pictures. A missing detection
     * result counts as zero faces.
     */
    fun addFacePicture(picture: LocalMedia,addFaceMaxCnt:Int) {
        val detectResponse = picture.detectResponse
        if (addFaceMaxCnt == 0) {
            if ((detectResponse?.FaceInfos?.size ?: 0) > 1) {
                return
            }
        }

        val currentList = getMyFacePictures().toMutableList()
        // Inserting at index 0 keeps the list newest-first.
        currentList.add(0, MinePictureBeanWrapper(picture))

        val pictures = GsonUtils.toJson(currentList)
        SPUtils.getInstance().put(myFacePicturesKey, pictures)

        // Posts the message with true, while removal posts the default constructor, so listeners
        // can tell an add from a removal.
        EventBus.getDefault().post(MinePictureChangeMessage(true))

    }

    fun removeFacePicture(index: Int) {
        val currentList = getMyFacePictures().toMutableList()
        // The index must be valid for the stored list; removeAt throws otherwise, and nothing is
        // saved or posted.
        currentList.removeAt(index)

        val pictures = GsonUtils.toJson(currentList)
        SPUtils.getInstance().put(myFacePicturesKey, pictures)

        EventBus.getDefault().post(MinePictureChangeMessage())
    }

    // 性别相关方法
    fun getGender(): GenderEnum {
        // SPUtils.getInt without a default returns -1 for a missing key, which is what the check
        // below tests.
        var genderCode = SPUtils.getInstance().getInt(genderKey)
        if (genderCode == -1) {
            genderCode = SPUtils.getInstance().getInt(defaultGenderKey)
            if (genderCode != -1) {
                // The fallback is copied into genderKey, so later calls read it directly.
                SPUtils.getInstance().put(genderKey, genderCode)
            }
        }
        // Any code other than the boy or girl code, including -1, maps to UNKNOWN.
        return when (genderCode) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    fun setGender(gender: GenderEnum) {
        SPUtils.getInstance().put(genderKey, gender.code)
    }

    // 反馈相关方法
    fun getGoodIdeas(): List<String> = feedbackConfig?.goodIdeas ?: emptyList()
    fun getBadIdeas(): List<String> = feedbackConfig?.badIdeas ?: emptyList()

    // 解锁相关方法
    fun shouldShowFirstUnlock(): Boolean {
        // The dialog appears only while ads are active and no unlock credit is stored; a stored
        // credit skips it.
        return AdChanceManager.isAdActive() && !hasUnlockCount()
    }

    private fun isFirstUnlockShown(): Boolean {
        return SPUtils.getInstance().getBoolean(firstUnlockShownKey, false)
    }

    private fun setFirstUnlockShown() {
        SPUtils.getInstance().put(firstUnlockShownKey, true)
    }

    fun onFirstDialogParams(params:MakeSuccess4FirstDialog.Params){

    }

    fun showUnlockDialog(
        activity: Activity,
        params: MakeEffectsExtParams,
        listener: ActionListener
    ) {
        // If the params don't ask for an ad unlock, or the dialog shouldn't show, the action goes
        // ahead with no dialog or ad.
        if (!(params.adUnlock() && shouldShowFirstUnlock())) {
            listener.onConfirm()
            return
        }

        val adsDialog = AdsUnlockedDialog(activity, params, object : AdsUnlockedDialog.UnlockCallback {
            override fun onConfirm() {
                // showSceneAd calls listener.onConfirm after a reward, a close or a failed show.
                showSceneAd(activity, params, listener)
            }

            override fun onClose() {
                if (isFirstUnlockShown()) {
                    showAdOnNoFirstClose4UnLockDialog(activity, params, listener)
                } else {
                    // The flag is saved before the gift dialog opens, so the gift dialog shows at
                    // most once while the preferences last.
                    setFirstUnlockShown()
                    val freeGiftDialog = FreeGiftDialog(activity, params, object : FreeGiftDialog.Callback {
                        override fun close() {
                            // Both gift buttons run the same first-time ad; only the confirm path
                            // asks for an unlock credit on reward.
                            showFirstTimeAd(activity, false, params, listener)
                        }

                        override fun onConfirm() {
                            showFirstTimeAd(activity, true, params, listener)
                        }
                    })
                    // Back press and outside taps are turned off, so the dialog ends only through
                    // one of its two callbacks.
                    XPopup.Builder(activity)
                        .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                        .asCustom(freeGiftDialog)
                        .show()
                }
            }
        })

        XPopup.Builder(activity)
            .dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(adsDialog)
            .show()
    }

    private fun showFirstTimeAd(
        activity: Activity,
        isAddUnlockCount:Boolean,
        params: MakeEffectsExtParams,
        listener: ActionListener
    ) {
        // The loading indicator is hidden on failure, failed show and close; a reward doesn't hide
        // it, and the close that follows it does.
        AdManager2.showLoading()
        AdPresenter.AdPresenterBuilder(AdTag.AD_44005)
            .withForceLoad()
            .withContainer(AdContainer())
            .withListener(object : AdCallbackAdapter() {
                // 奖励后再收到关闭时，后续广告已接上，不再重复
                var rewardAdShown = false

                override fun onAdRewarded(presenter: AdPresenter) {
                    // Only the confirm button of the gift dialog passes true, which adds one
                    // stored credit.
                    if (isAddUnlockCount) {
                        addUnlockCount(1)
                    }
                    rewardAdShown = true
                    reportEvent(params)
                    showRewardAd(activity, params, listener)
                }

                // A show failure still reports and moves on to the follow-up ad, the same as a
                // reward.
                override fun onAdShowFailed(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                    reportEvent(params)
                    showRewardAd(activity, params, listener)
                }

                override fun onAdClosed(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                    if (rewardAdShown) return
                    reportEvent(params)
                    showRewardAd(activity, params, listener)
                }

                // A load failure is only tracked; no follow-up ad runs.
                override fun onAdFailed(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                    EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        funcScene = params.eventType))
                }

                override fun onAdLoaded(presenter: AdPresenter) {
                }
            })
            .build()
            .loadAd(activity)
    }

    private fun showAdOnNoFirstClose4UnLockDialog(
        activity: Activity,
        params: MakeEffectsExtParams,
        listener: ActionListener
    ) {
        val config = AppPreferences.appConfig
        // The chance value comes from the app config and falls back to 50 when the config or the
        // field is missing; the ad has no listener.
        AdChanceManager.runWithChance(config?.close4UnlockDialogProbability_sm ?: 50) {
            AdPresenter.AdPresenterBuilder(AdTag.AD_22007)
                .withForceLoad()
                .withContainer(AdContainer())
                .build()
                .loadAd(activity)
        }
    }

    private fun showSceneAd(
        activity: Activity,
        params: MakeEffectsExtParams,
        listener: ActionListener
    ) {
        // Both age scenes share one tag. Any scene not listed here uses the same tag as video face
        // change.
        val targetTag = when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            FunctionScene.AGE_CHANGE_YOUNG, FunctionScene.AGE_CHANGE_OLD -> AdTag.AD_44004
            else -> AdTag.AD_44003
        }

        AdManager2.showLoading()
        AdPresenter.AdPresenterBuilder(targetTag)
            .withForceLoad()
            .withTag(StringDecoder.decode(""))
            .withContainer(AdContainer())
            .withListener(object : AdCallbackAdapter() {
                // A reward already confirms, so the close after it must not call
                // listener.onConfirm again.
                var rewarded = false

                // A failed show still confirms, so an ad that can't be displayed doesn't block the
                // action.
                override fun onAdShowFailed(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                    reportUnlockEvent(params)
                    listener.onConfirm()
                }

                override fun onAdClosed(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                    if (rewarded) return
                    reportUnlockEvent(params)
                    listener.onConfirm()
                }

                override fun onAdRewarded(presenter: AdPresenter) {
                    super.onAdRewarded(presenter)
                    rewarded = true
                    reportUnlockEvent(params)
                    listener.onConfirm()
                }

                override fun onAdShown(presenter: AdPresenter) {
                    super.onAdShown(presenter)
                    // The event is reported here when the ad shows and again when it is rewarded
                    // or closed without a reward.
                    reportUnlockEvent(params)
                    AdChanceManager.showToast()
                }

                // A load failure hides the loading indicator and tracks the event only; listener
                // is not called on this path.
                override fun onAdFailed(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                    EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        funcScene = params.eventType))
                }
            })
            .build()
            .loadAd(activity)
    }

    private fun showRewardAd(
        activity: Activity,
        params: MakeEffectsExtParams,
        listener: ActionListener
    ) {
        // Loads and shows with no listener, so nothing here depends on its outcome.
        AdPresenter.AdPresenterBuilder(AdTag.AD_22008)
            .withForceLoad()
            .withContainer(AdContainer())
            .build()
            .loadAd(activity)
    }

    // 选择器相关方法
    fun showFaceSelectDialog(
        context: Activity,
        material: MaterialBean,
        scene: FunctionScene,
        minCount: Int =1,
        listener: MediaSelectListener
    ) {
        val myPictures = getMyFacePictures()
        // With the default minCount of 1, an empty list opens the picker. Example: minCount 2 with
        // one saved picture also opens the picker, and 2 or more pictures open the list dialog
        // instead.
        if (myPictures.isEmpty() || myPictures.size < minCount) {
            FaceChangeFlow.requestPickWithPermission(context, FaceChangeFlow.FlowParams(scene, PageTag(StringDecoder.decode(""))), pickCallback = object : MediaPickCallback {
                override fun onMediaPicked(media: LocalMedia) {
                    // Passing 0 means a multi-face pick is not saved, yet the listener still gets
                    // the picked media.
                    addFacePicture(media,0)
                    listener.onMediaSelected(media)
                }

                override fun cancel() {
                    listener.onCancel()
                }
            })
        } else {
            MyFaceListDialog.show(context, MyFaceListDialog.MaterialParams(material, scene), object : MyFaceListDialog.DialogCallback {
                override fun onCancel() {
                    listener.onCancel()
                }

                override fun onMediaSelected(media: LocalMedia) {
                    listener.onMediaSelected(media)
                }
            })
        }
    }

    // 统计相关方法
    fun reportEffectEvent(params: MakeEffectsExtParams) {
        var objectState = params.objectState
        if (objectState.isEmpty()) {
            // When objectState is empty, the bean's unlock type description is used; a bean that
            // isn't a BaseBean gives an empty string.
            objectState = (params.bean as? BaseBean)?.unlockType()?.des ?: ""
        }
        EventTracker4.track(StringDecoder.decode(""),
            EventTracker4.buildEvent(
                event = StringDecoder.decode(""),
            uid = StringDecoder.decode(""),
            action = StringDecoder.decode(""),
            materialId = params.objectId,
            materialType = objectState,
            materialGender = AppPreferences.getGender().code,
            scene = params.activityEnter,
            funcScene = FunctionSceneHelper.getSceneLabel(params.scene),
            algExpName = params.algExpName,
            nicePayType = params.nicePayType,
            dualFaceFlag = FunctionSceneHelper.dualFaceFlag(params.scene),
        ))
    }

    private fun reportUnlockEvent(params: MakeEffectsExtParams) {
        EventTracker4.track(StringDecoder.decode(""),
            EventTracker4.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""),
                funcScene = params.eventType))
    }


    private fun reportEvent(params: MakeEffectsExtParams) {
        EventTracker4.track(StringDecoder.decode(""),
            EventTracker4.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""),
                funcScene = params.eventType))
    }


    fun buildMaterialCachePath(context: Context, bean: MaterialBean): String {
        // When externalCacheDir is null, string concatenation makes the path start with the text
        // "null".
        return context.externalCacheDir?.absolutePath +
                File.separator + StringDecoder.decode("") + File.separator + bean.materialId + StringDecoder.decode("")
    }

    // 接口定义
    interface MediaSelectListener {
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }

    interface ActionListener {
        fun onConfirm()
    }

    fun hasSceneCounts(): Boolean {
        val str = SPUtils.getInstance().getString(sceneCountsKey)
        // True as soon as any scene has been counted, even when all counts are for other scenes.
        return !str.isNullOrEmpty()
    }

    fun incrementSceneCount(scene: FunctionScene) {
        val str = SPUtils.getInstance().getString(sceneCountsKey)
        // A missing or unparsable stored map starts again from an empty map, so the old counts are
        // replaced on the next save.
        val countsMap = try {
            if (str.isNullOrEmpty()) {
                HashMap<Int, Int>()
            } else {
                val type = object : TypeToken<HashMap<Int, Int>>() {}.type
                GsonUtils.fromJson<HashMap<Int, Int>>(str, type)
            }
        } catch (e: Exception) {
            HashMap<Int, Int>()
        }

        val sceneCode = scene.code
        if (countsMap.keys.contains(sceneCode)) {
            // A key present with a null value is set to 1, the same as a new key. Example: {5:2}
            // with scene code 5 becomes {5:3}.
            countsMap[sceneCode]?.let { count -> countsMap[sceneCode] = count + 1 } ?: run {
                countsMap[sceneCode] = 1
            }
        } else {
            countsMap[sceneCode] = 1
        }
        Tag.logWithTag(StringDecoder.decode("")+countsMap)
        SPUtils.getInstance().put(sceneCountsKey, GsonUtils.toJson(countsMap))
    }

    fun addUnlockCount(i: Int) {
        val unlockCount = getSavedUnlockCount()
        // Takes any i with no bounds, so a negative i lowers the stored count.
        val newCount = unlockCount+i
        Tag.logWithTag(StringDecoder.decode("") + unlockCount + StringDecoder.decode("") + i + StringDecoder.decode("") + newCount)
        SPUtils.getInstance().put(StringDecoder.decode(""), newCount)
    }

    fun fetchFeedbackConfig() {
        // Runs asynchronously; the config is replaced only when the response is not null.
        MineWorkRequests.requestFeedbackConfig(object : HttpJsonLoader.JsonCallback{
            override fun onSuccess(response: JSONObject?) {
                val config = response?.let {
                    // Parses the config from one string field of the response; a null response
                    // returns early and keeps the previous config.
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), FeedbackConfig::class.java)
                } ?: return
                feedbackConfig = config
            }

            override fun onFailure(response: JSONObject?) {
                // A failure only logs, so any config from an earlier success stays in place.
                Tag.logWithTag(StringDecoder.decode(""))
            }
        })
    }

    fun isFeedbackConfigEmpty():Boolean{
        return feedbackConfig == null
    }

    /**
     * Lowers the count by one but never below zero, so calling it with no credit stored changes
     * nothing.
     */
    fun consumeUnlockCount() {
        val savedUnlockCount = getSavedUnlockCount()
        if (savedUnlockCount > 0) {
            SPUtils.getInstance().put(StringDecoder.decode(""), savedUnlockCount - 1)
        }
    }
}
