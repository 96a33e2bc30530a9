package unnamed

object TextChecker {

    /** True when [text] is neither null nor empty. */
    fun isValid(text: String?): Boolean = !text.isNullOrEmpty()
}
