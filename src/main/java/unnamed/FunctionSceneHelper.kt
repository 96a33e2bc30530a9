/*
 * Maps a FunctionScene to a decoded label string and to a numeric dual-face flag, each as a pure
 * lookup with no shared state.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * FunctionScene 工具类
 * 用于处理各种业务场景的辅助方法
 */
object FunctionSceneHelper {
    /**
     * 根据 FunctionScene 获取对应的场景标签
     * @param functionScene 场景类型
     * @return 场景对应的标签，未匹配时返回空字符串
     */
    fun getSceneLabel(functionScene: FunctionScene): String {
        // Eleven scenes each get their own label from StringDecoder.decode; every other scene
        // reaches the else branch and returns an empty string.
        return when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE ->
                StringDecoder.decode("")
            FunctionScene.AGE_CHANGE_YOUNG ->
                StringDecoder.decode("")
            FunctionScene.AGE_CHANGE_OLD ->
                StringDecoder.decode("")
            FunctionScene.HAIR_CHANGE ->
                StringDecoder.decode("")
            FunctionScene.IMG_FACE_CHANGE ->
                StringDecoder.decode("")
            FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE ->
                StringDecoder.decode("")
            FunctionScene.PORTRAIT_DRIVER ->
                StringDecoder.decode("")
            FunctionScene.IMG_TO_VIDEO ->
                StringDecoder.decode("")
            FunctionScene.DUAL_FACE_IMG ->
                StringDecoder.decode("")
            FunctionScene.VIP_MAKE_FREE_TRIAL ->
                StringDecoder.decode("")
            FunctionScene.LAST_NAME_AVATAR ->
                StringDecoder.decode("")
            else -> ""
        }
    }

    /**
     * 获取双人脸标识
     * @param functionScene 场景类型
     * @return 如果是双人脸场景返回 1，否则返回 0
     */
    fun dualFaceFlag(functionScene: FunctionScene): Int {
        // Only DUAL_FACE_IMG gives 1; for example IMG_FACE_CHANGE or HAIR_CHANGE gives 0, so the
        // result can be used directly as a numeric flag.
        return if (functionScene == FunctionScene.DUAL_FACE_IMG) 1 else 0
    }
}
