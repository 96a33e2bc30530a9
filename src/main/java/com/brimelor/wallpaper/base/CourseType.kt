/*
 * Lists the course videos, one constant per topic. Many topics are split further by a suffix such
 * as _FOR_HW or _FOR_OPPO, and each constant holds its video address. The constants are built when
 * the enum class is first used, so StringDecoder.decode runs once per constant at that moment and
 * each url then stays fixed for the process. The sets of suffixes differ between topics; for
 * example, only some topics have a _FOR_HONOR constant. Code that picks a constant by suffix must
 * therefore allow for a variant that does not exist.
 */
package com.brimelor.wallpaper.base

import unnamed.StringDecoder

/** The course videos CourseLauncher shows in CourseVideoDialog, each with the address of its video (hidden like the app's other strings). */
enum class CourseType(val url: String) {
    THEME(StringDecoder.decode("")),
    PUSH_WIDGET_FOR_VIVO(StringDecoder.decode("")),
    PUSH_WIDGET_FOR_XM(StringDecoder.decode("")),
    NEW_SUPER_WIDGET_FOR_HW(StringDecoder.decode("")),
    NEW_SUPER_WIDGET_FOR_OPPO(StringDecoder.decode("")),
    NEW_SUPER_WIDGET_FOR_VIVO(StringDecoder.decode("")),
    NEW_SUPER_WIDGET_FOR_XM(StringDecoder.decode("")),
    NEW_WIDGET_FOR_HW(StringDecoder.decode("")),
    NEW_WIDGET_FOR_OPPO(StringDecoder.decode("")),
    NEW_WIDGET_FOR_VIVO(StringDecoder.decode("")),
    NEW_WIDGET_FOR_XM(StringDecoder.decode("")),
    NEW_BLUETOOTH_FOR_HW(StringDecoder.decode("")),
    NEW_BLUETOOTH_FOR_OPPO(StringDecoder.decode("")),
    NEW_BLUETOOTH_FOR_VIVO(StringDecoder.decode("")),
    NEW_BLUETOOTH_FOR_XM(StringDecoder.decode("")),
    ACCESSIBLE_FOR_HW(StringDecoder.decode("")),
    ACCESSIBLE_FOR_HONOR(StringDecoder.decode("")),
    ACCESSIBLE_FOR_OPPO(StringDecoder.decode("")),
    ACCESSIBLE_FOR_VIVO(StringDecoder.decode("")),
    ACCESSIBLE_FOR_XM(StringDecoder.decode("")),
    WIDGET_FOR_VIVO(StringDecoder.decode("")),
    /**
     * WIDGET is a separate entry from WIDGET_FOR_VIVO, with its own address.
     */
    WIDGET(StringDecoder.decode("")),
    CUSTOM_ICON(StringDecoder.decode("")),
    PERMISSION_FOR_DECORATE_HW(StringDecoder.decode("")),
    PERMISSION_FOR_DECORATE_HONOR(StringDecoder.decode("")),
    PERMISSION_FOR_DECORATE_OPPO(StringDecoder.decode("")),
    PERMISSION_FOR_DECORATE_VIVO(StringDecoder.decode("")),
    PERMISSION_FOR_DECORATE_XM(StringDecoder.decode("")),
    MULTICLASS_WALLPAPER(StringDecoder.decode("")),
    TEXT_LOCK(StringDecoder.decode("")),
    FLOAT_FOR_HW(StringDecoder.decode("")),
    FLOAT_FOR_HONOR(StringDecoder.decode("")),
    FLOAT_FOR_OPPO(StringDecoder.decode("")),
    FLOAT_FOR_VIVO(StringDecoder.decode("")),
    FLOAT_FOR_XM(StringDecoder.decode("")),
    ASSORTED(StringDecoder.decode(""))
}
