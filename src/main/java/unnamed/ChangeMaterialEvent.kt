package unnamed

/** EventBus message: the user leaves a result to make the same kind of effect with another template. */
class ChangeMaterialEvent
