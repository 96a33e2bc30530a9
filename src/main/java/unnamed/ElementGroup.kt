package unnamed

import com.brimelor.base.view.stickerview.ElementContainerView

/**
 * An ordered group of sticker elements (a layer list, a style set, a selection group).
 */
open class ElementGroup {

    private val items = mutableListOf<ElementContainerView.Element2>()

    fun add(element: ElementContainerView.Element2) {
        if (!items.contains(element)) items.add(element)
    }

    fun remove(element: ElementContainerView.Element2) {
        items.remove(element)
    }

    fun indexOf(element: ElementContainerView.Element2): Int = items.indexOf(element)

    fun clear() {
        items.clear()
    }

    fun count(): Int = items.size
}
