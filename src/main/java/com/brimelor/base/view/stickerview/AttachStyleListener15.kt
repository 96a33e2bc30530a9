/*
 * Passes each non-null element to attachStyle with the stored styles and skips null elements.
 */
package com.brimelor.base.view.stickerview

import unnamed.ElementGroup

class AttachStyleListener15(private val styles: ElementGroup) : ElementContainerView.ElementListener<ElementContainerView.Element2> {

    override fun accept(element: ElementContainerView.Element2?) {
        element?.attachStyle(styles)
    }
}
