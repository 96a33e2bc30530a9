/*
 * Shows tutorial video dialogs, choosing a CourseType from the device ROM as reported by RomUtils.
 * Every public method funnels into showCourseDialog, which wraps a CourseVideoDialog in an XPopup.
 * In the ROM checks the first match wins: Huawei is tested first, then a comparison of the ROM
 * name against a decoded string that selects the HONOR variants, then Oppo, vivo and Xiaomi. An
 * unrecognised ROM falls back to the HW variant, except in showCourseForDevice, which only logs.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.RomUtils
import com.lxj.xpopup.XPopup
import com.brimelor.wallpaper.base.CourseType
import com.brimelor.wallpaper.base.CourseVideoDialog
import com.brimelor.wallpaper.base.constants.Tag

object CourseLauncher {


    /**
     * Back presses never dismiss the dialog. Tapping outside dismisses it only when the flag is
     * true, and every public caller defaults that flag to false.
     */
    private fun showCourseDialog(context: Context, courseType: CourseType, cancelableTouchOutside: Boolean) {
        val dialogBuilder = XPopup
            .Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(cancelableTouchOutside)
            .asCustom(CourseVideoDialog(context, courseType))
        dialogBuilder.show()
    }


    /**
     * Theme, custom icon, multiclass wallpaper, text lock and assorted courses use one fixed type
     * whatever the ROM.
     */
    fun showTheme(context: Context, cancelableTouchOutside: Boolean = false) {
        showCourseDialog(context, CourseType.THEME, cancelableTouchOutside)
    }

    fun showPushWidget(context: Context, cancelableTouchOutside: Boolean = false) {
        // Only vivo gets its own variant. Every other ROM, including Huawei or an unknown one,
        // gets the XM variant.
        val courseType = if (RomUtils.isVivo()){
            CourseType.PUSH_WIDGET_FOR_VIVO
        } else {
            CourseType.PUSH_WIDGET_FOR_XM
        }
        showCourseDialog(context, courseType, cancelableTouchOutside)
    }

    fun showNewSuperWidget(context: Context, cancelableTouchOutside: Boolean = false) {
        // If a device matched more than one check, the earliest one in this order would decide the
        // result. Any ROM that matches none of them is shown the HW course.
        val courseType = when {
            RomUtils.isHuawei() -> CourseType.NEW_SUPER_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_SUPER_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_SUPER_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_SUPER_WIDGET_FOR_XM
            else -> CourseType.NEW_SUPER_WIDGET_FOR_HW
        }
        showCourseDialog(context, courseType, cancelableTouchOutside)
    }

    fun showNewWidget(context: Context, cancelableTouchOutside: Boolean = false) {
        val courseType = when {
            RomUtils.isHuawei() -> CourseType.NEW_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_WIDGET_FOR_XM
            else -> CourseType.NEW_WIDGET_FOR_HW
        }
        showCourseDialog(context, courseType, cancelableTouchOutside)
    }

    fun showNewBluetooth(context: Context, cancelableTouchOutside: Boolean = false) {
        val courseType = when {
            RomUtils.isHuawei() -> CourseType.NEW_BLUETOOTH_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_BLUETOOTH_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_BLUETOOTH_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_BLUETOOTH_FOR_XM
            else -> CourseType.NEW_BLUETOOTH_FOR_HW
        }
        showCourseDialog(context, courseType, cancelableTouchOutside)
    }

    fun showAccessible(context: Context, cancelableTouchOutside: Boolean = false) {
        val courseType = when {
            RomUtils.isHuawei() -> CourseType.ACCESSIBLE_FOR_HW
            // This HONOR check is reached only when isHuawei() is false, so a ROM that RomUtils
            // reports as Huawei never gets the HONOR course.
            StringDecoder.decrypt("") == RomUtils.getRomInfo().name -> CourseType.ACCESSIBLE_FOR_HONOR
            RomUtils.isOppo() -> CourseType.ACCESSIBLE_FOR_OPPO
            RomUtils.isVivo() -> CourseType.ACCESSIBLE_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.ACCESSIBLE_FOR_XM
            else -> CourseType.ACCESSIBLE_FOR_HW
        }
        showCourseDialog(context, courseType, cancelableTouchOutside)
    }


    fun showWidget(context: Context, cancelableTouchOutside: Boolean = false) {
        // vivo gets its own widget course, and all other ROMs share the generic WIDGET type.
        val courseType = if (RomUtils.isVivo()){
            CourseType.WIDGET_FOR_VIVO
        } else {
            CourseType.WIDGET
        }
        showCourseDialog(context, courseType, cancelableTouchOutside)
    }

    fun showCustomIcon(context: Context, cancelableTouchOutside: Boolean = false) {
        showCourseDialog(context, CourseType.CUSTOM_ICON, cancelableTouchOutside)
    }

    // Decorate-permission course for the current ROM, or null when the ROM is not covered
    private fun detectRomCourseType(): CourseType? {
        // Uses the same check order as showAccessible and showFloat, but has no fallback type.
        return when {
            RomUtils.isHuawei() ->
                CourseType.PERMISSION_FOR_DECORATE_HW
            StringDecoder.decrypt("") == RomUtils.getRomInfo().name ->
                CourseType.PERMISSION_FOR_DECORATE_HONOR
            RomUtils.isOppo() ->
                CourseType.PERMISSION_FOR_DECORATE_OPPO
            RomUtils.isVivo() ->
                CourseType.PERMISSION_FOR_DECORATE_VIVO
            RomUtils.isXiaomi() ->
                CourseType.PERMISSION_FOR_DECORATE_XM
            else -> null
        }
    }

    fun showCourseForDevice(context: Context, cancelableTouchOutside: Boolean = false) {
        val courseType = detectRomCourseType()
        // An unsupported ROM gets a log line and no dialog, unlike the other methods, which
        // default to the HW course.
        if (courseType == null) {
            Tag.logInternal(StringDecoder.decrypt(""))
        } else {
            // The chosen course's url is logged before the dialog opens, which helps trace which
            // ROM branch was taken.
            Tag.logInternal(StringDecoder.decrypt("") + courseType.url)
            showCourseDialog(context, courseType, cancelableTouchOutside)
        }
    }

    fun showMulticlassWallpaper(context: Context, cancelableTouchOutside: Boolean = false) {
        showCourseDialog(context, CourseType.MULTICLASS_WALLPAPER, cancelableTouchOutside)
    }

    fun showTextLock(context: Context, cancelableTouchOutside: Boolean = false) {
        showCourseDialog(context, CourseType.TEXT_LOCK, cancelableTouchOutside)
    }

    fun showFloat(context: Context, cancelableTouchOutside: Boolean = false) {
        // Uses the same ROM mapping and HW fallback as showAccessible, with the floating-window
        // course types.
        val courseType = when {
            RomUtils.isHuawei() -> CourseType.FLOAT_FOR_HW
            StringDecoder.decrypt("") == RomUtils.getRomInfo().name -> CourseType.FLOAT_FOR_HONOR
            RomUtils.isOppo() -> CourseType.FLOAT_FOR_OPPO
            RomUtils.isVivo() -> CourseType.FLOAT_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.FLOAT_FOR_XM
            else -> CourseType.FLOAT_FOR_HW
        }
        showCourseDialog(context, courseType, cancelableTouchOutside)
    }

    fun showAssorted(context: Context, cancelableTouchOutside: Boolean = false) {
        showCourseDialog(context, CourseType.ASSORTED, cancelableTouchOutside)
    }

}
