package unnamed


/** True when the string is neither null nor empty. */
fun String?.isValid(): Boolean = !this.isNullOrEmpty()

/** True when the string holds something other than blanks. */
fun String?.hasText(): Boolean = !this.isNullOrBlank()

/** The colour written in the string (#RRGGBB / #AARRGGBB); white when it is not a colour. */
fun String?.parseColor(): Int = ColorUtils.parseColor(this)
