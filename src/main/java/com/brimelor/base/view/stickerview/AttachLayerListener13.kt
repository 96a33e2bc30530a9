/*
 * Passes each non-null element to attachLayer with the given layers and skips null elements.
 */
package com.brimelor.base.view.stickerview

import unnamed.ElementGroup

class AttachLayerListener13(val layers: ElementGroup) : ElementContainerView.ElementListener<ElementContainerView.Element2> {

    override fun accept(element: ElementContainerView.Element2?) {
        element?.attachLayer(layers)
    }
}
