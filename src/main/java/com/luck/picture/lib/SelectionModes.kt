package com.luck.picture.lib

/** How many items the picture selector lets the user pick at once. */
object SelectionModes {
    private const val MULTIPLE = 2

    fun multiple(): Int = MULTIPLE
}
