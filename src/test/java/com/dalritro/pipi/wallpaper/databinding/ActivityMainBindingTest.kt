/*
 * Checks the view binding for the main layout. Inflated through a theme-wrapped inflater, each
 * binding field must be the very view that carries its id in the tree. Binding a bare FrameLayout
 * must fail with a NullPointerException whose message is the resource name of the missing id.
 */
package com.dalritro.pipi.wallpaper.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityMainBindingTest {
    /**
     * This is a getter, so every use builds a new inflater over the app with AppTheme, and the
     * layout's themed attributes resolve against that theme.
     */
    private val inflater: LayoutInflater
        get() = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun mainScreenLayoutBindsItsViews() {
        val binding = ActivityMainBinding.inflate(inflater)
        assertSame(binding.root, binding.mainLayout)
        assertSame(binding.root.findViewById(R.id.tabLayout), binding.tabLayout)
        assertSame(binding.root.findViewById(R.id.viewPager), binding.viewPager)
        assertSame(binding.root.findViewById(R.id.llChangeHair), binding.llChangeHair)
    }

    @Test
    fun bindingAViewThatLacksAnIdNamesTheMissingOne() {
        val error = runCatching { ActivityMainBinding.bind(FrameLayout(inflater.context)) }.exceptionOrNull()
        assertTrue(error is NullPointerException)
        // The message is the full resource name, such as package:id/name, as getResourceName
        // returns it.
        assertEquals(inflater.context.resources.getResourceName(R.id.imgChangeHairHint), error!!.message)
    }
}
