/*
 * Builds a CategoryPopLayout in a Robolectric activity, gives it two categories and taps the
 * second one. It then checks three things: the listener gets that row's index, the row is marked
 * selected, and the pop-up hides. Order matters here. The view is set as content and the main
 * looper is idled before setTabs and show, so the pop-up is already attached when it fills itself
 * in.
 */
package com.dalritro.pipi.wallpaper.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.nex3z.flowlayout.FlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import unnamed.CategorySelectListener

/** The home's "more" pop-up lists the categories; a tap selects one and closes the pop-up. */
@RunWith(RobolectricTestRunner::class)
class CategoryPopLayoutTest {

    @Test
    fun tappingACategorySelectsItAndClosesThePopup() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().also { it.setTheme(R.style.AppTheme) }
        // Starts at -1 so that a listener which never fires leaves a value no row can have;
        // tapping the second row should make it 1.
        var chosen = -1
        val pop = CategoryPopLayout(activity).withSelectListener(object : CategorySelectListener {
            override fun onCategorySelected(position: Int) {
                chosen = position
            }
        })
        // the pop-up fills itself in once it is on screen, as in the home's layout
        activity.setContentView(pop)
        // Runs whatever the attach posted to the main looper before any tabs are given.
        ShadowLooper.idleMainLooper()
        pop.setTabs(arrayListOf(CategoryBean().apply { categoryName = "Hot" }, CategoryBean().apply { categoryName = "New" }))
        pop.show()

        val list = pop.findViewById<FlowLayout>(R.id.listHomeCategoryPop)
        assertEquals(2, list.childCount)
        assertEquals("New", list.getChildAt(1).findViewById<TextView>(R.id.tvHomeCategoryListItem).text)
        list.getChildAt(1).performClick()

        // Index 1 is the second category, "New", which is the row whose text was checked before
        // the tap.
        assertEquals(1, chosen)
        assertTrue(list.getChildAt(1).isSelected)
        assertEquals(View.GONE, pop.visibility)
    }
}
