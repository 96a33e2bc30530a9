package unnamed

/**
 * Where a tap on the home-screen widget asks the app to go, put in the PendingIntent to
 * LaunchDispatchAct and read when the launch flow picks its first screen.
 */
object LaunchTargets {

    object Widget {
        /** the effects of the widget's category, to make one */
        const val makeTarget = "widget_make"

        /** the user's works */
        const val myProductTarget = "widget_my_product"

        /** the detail of one effect */
        const val effectDetailTarget = "widget_effect_detail"
    }
}
