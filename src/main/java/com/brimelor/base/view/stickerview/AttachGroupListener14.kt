/*
 * Passes each non-null element to attachGroup with the constructor's group and ignores null
 * elements.
 */
package com.brimelor.base.view.stickerview

import unnamed.ElementGroup

class AttachGroupListener14(private val group: ElementGroup) : ElementContainerView.ElementListener<ElementContainerView.Element2> {

    override fun accept(element: ElementContainerView.Element2?) {
        element?.attachGroup(group)
    }
}
