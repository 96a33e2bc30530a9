package unnamed

/** The start-up steps of a video-backed VIP screen, run in order by [execute]. */
interface Executable {
    fun bindBackClick() {}

    fun observeVipInfo() {}

    fun playBackgroundVideo() {}

    fun startVideoDelayed() {}

    fun execute() {
        bindBackClick()
        observeVipInfo()
        playBackgroundVideo()
        startVideoDelayed()
    }
}
