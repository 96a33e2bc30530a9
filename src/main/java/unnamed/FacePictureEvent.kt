package unnamed

/** EventBus message: the user's saved face photos changed; [added] when a photo was added (not removed). */
class FacePictureEvent(val added: Boolean = false)
