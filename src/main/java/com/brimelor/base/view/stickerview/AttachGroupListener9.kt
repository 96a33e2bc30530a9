/*
 * Passes each non-null element to attachGroup with the stored group and skips null elements.
 */
package com.brimelor.base.view.stickerview

import unnamed.ElementGroup

class AttachGroupListener9(private val group: ElementGroup) : ElementContainerView.ElementListener<ElementContainerView.Element2> {

    override fun accept(element: ElementContainerView.Element2?) {
        element?.attachGroup(group)
    }
}
