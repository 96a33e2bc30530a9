package unnamed

/** Whether the VIP purchase dialog is on screen, and how often it was shown in this process. */
object GrantVipDialogState {

    var isShowing = false
        private set

    var showCount = 0
        private set

    fun markShown() {
        isShowing = true
    }

    fun markDismissed() {
        isShowing = false
    }

    fun increaseShowCount() {
        showCount++
    }
}
