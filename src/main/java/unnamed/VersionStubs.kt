package unnamed

// Empty methods marked as available since Kotlin 1.2
open class VersionStubs {
    companion object {
        @SinceKotlin("1.2")
        @JvmStatic
        fun apiStub() {
        }

        @SinceKotlin("1.2")
        @JvmStatic
        fun runtimeStub() {
        }
    }
}
