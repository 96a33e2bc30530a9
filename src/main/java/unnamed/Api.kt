package unnamed

/** Server paths of the "my works" lists, sent through MineWorkRequests by MinePresenter. */
object Api {

    object Urls {
        /** the user's video face-change works */
        fun listUrl(): String = "works/list"

        /** the user's image face-change works */
        fun faceChangeUrl(): String = "works/faceChangeList"
    }
}
