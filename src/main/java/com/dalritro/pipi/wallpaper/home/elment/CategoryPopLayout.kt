/*
 * Full-screen category picker that fills a flow layout with one item view per category and hides
 * itself on a choice or a tap. Its content is inflated only after the posted setup runs, so
 * setTabs and selectItem need that to have happened first. Choosing an item marks it selected,
 * stores its index, reports the index to the listener and then hides the layout.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategorySelectListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : RelativeLayout(context, attributeSet) {
    /**
     * Holds a copy of the last list given to setTabs; the item views, not this list, drive
     * selection.
     */
    private val tabs = arrayListOf<CategoryBean>()
    var position : Int = 0

    var onSelectListener : CategorySelectListener? = null

    init {
        // Inflation and click binding are posted, so they run after construction on the view's
        // message queue.
        post {
            setupViews()
        }
    }
    
    private fun setupViews() {
        inflateLayout()

        bindOutsideClick()
        bindCloseButton()
    }

    private fun bindCloseButton() {
        findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            hideOnCloseClick(it)
        }
    }

    private fun hideOnCloseClick(view: View) {
        visibility = GONE
    }

    private fun bindOutsideClick() {
        // A tap on the layout itself, outside any item or the close button, hides the whole
        // picker.
        setOnClickListener {
            hideLayout(it)
        }
    }

    private fun hideLayout(view: View) {
        visibility = GONE
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(
            R.layout.layout_home_category_pop_list,
            this
        )
    }

    fun setTabs(data: ArrayList<CategoryBean>) {
        tabs.clear()
        tabs.addAll(data)
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).removeAllViews()
        // Each item's click captures its own index, so item 2 always reports 2 even if the list is
        // rebuilt later.
        data.forEachIndexed { index, tab ->
            LayoutInflater.from(context).inflate(
                R.layout.item_home_category_pop_list,
                findViewById<FlowLayout>(R.id.listHomeCategoryPop),
                false
            ).apply {

                setOnClickListener {
                    chooseItem(index)
                }

                findViewById<TextView>(R.id.tvHomeCategoryListItem).text = tab.categoryName
                // The first category is marked with the "hot" icon
                if (index == 0) {
                    findViewById<ImageView>(com.funshow.effect.R.id.ivPrefix).apply {
                        setImageResource(R.mipmap.ic_home_tab_hot)
                        visibility = View.VISIBLE
                    }

                }

            }.also {
                findViewById<FlowLayout>(R.id.listHomeCategoryPop).addView(it)
            }
        }
    }

    fun show() {
        visibility = VISIBLE
    }

    fun selectItem(index: Int): CategoryPopLayout {
        // Out-of-range indexes are ignored without changing position, e.g. index 3 with three
        // items.
        if (index < 0 || index >= findViewById<FlowLayout>(R.id.listHomeCategoryPop).childCount) return this

        position = index

        // Clearing every child first leaves exactly one item selected.
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).children.forEach {
            it.isSelected = false
        }
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).getChildAt(index).isSelected = true
        return this
    }

    fun withSelectListener(listener: CategorySelectListener): CategoryPopLayout {
        onSelectListener = listener
        return this
    }

    private fun chooseItem(position: Int) {
        selectItem(position)
        // The listener hears the index after the view state is updated and before the picker
        // hides.
        onSelectListener?.onCategorySelected(position)
        visibility = GONE
    }
}
