/*
 * Checks the code reported by AppInfo against fixed lists of decoded codes, built once when the
 * object initializes, and reports membership in each list.
 */
package unnamed

object RegionGate {
    private val mainList: MutableList<String> = mutableListOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    private val secondList: MutableList<String> = mutableListOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    private val thirdList: List<String> = listOf(StringDecoder.decode(""))
    private val specialList: List<String> = listOf(StringDecoder.decode(""))

    /** True when the current code is in [mainList], unless the special case applies. */
    fun isInMainList(): Boolean {
        // The special case overrides membership: when it applies, this returns false even if the
        // current code is in mainList.
        if (isSpecialCase()) {
            return false
        }
        return mainList.contains(currentCode())
    }

    fun isSpecialCase(): Boolean {
        // Both conditions are required: the current code must be in specialList and AppInfo's
        // current mode must equal the decoded mode string.
        return specialList.contains(currentCode()) && AppInfo.currentMode() == StringDecoder.decode("")
    }

    fun isInSecondList(): Boolean {
        return secondList.contains(currentCode())
    }

    fun isInThirdList(): Boolean {
        return thirdList.contains(currentCode())
    }

    fun currentCode(): String = AppInfo.currentCode()

}
