package unnamed

/** EventBus message: the user's saved face photos changed; [isAdd] when one was added, else one was removed. */
class MinePictureChangeMessage(private val isAdd: Boolean = false) {
    fun isDelete(): Boolean = !isAdd
}
