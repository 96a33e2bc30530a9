/*
 * A TabLayout whose three constructors each write a private TabLayout field through reflection
 * when the view is created.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import unnamed.StringDecoder

class MinAbleTabLayout : TabLayout {
    constructor(context: Context) : super(context) {
        setTabMinWidth();
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setTabMinWidth();
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setTabMinWidth();
    }

    // Sets a private TabLayout field to 10 via reflection
    private fun setTabMinWidth() {
        try {
            // The lookup uses TabLayout's class, since getDeclaredField on the subclass would not
            // find a private field of its parent.
            var tabMinWidth = TabLayout::class.java.getDeclaredField(StringDecoder.decode("")).also {
                it.isAccessible = true
            }
            tabMinWidth.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
