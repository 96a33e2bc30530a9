package unnamed

/** A screen that, once its views and listeners are set, fills itself: [initData] then [postData] (server requests). */
interface ExecutableTask {
    fun initData() {}

    fun postData() {}

    fun execute() {
        initData()
        postData()
    }
}
