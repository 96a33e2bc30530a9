/*
 * Binds the stored MattingCallback to an accepted element through bindMattingCallbackThird; a null
 * element or one that is not ImageMattingView.ElementHandler is ignored.
 */
package com.brimelor.base.view.stickerview

import unnamed.MattingCallback

class ImageMattingThirdCallbackListener(private val callback: MattingCallback) :
    ElementContainerView.ElementListener<ElementContainerView.Element2> {
    override fun accept(element: ElementContainerView.Element2?) {
        (element as? ImageMattingView.ElementHandler)?.bindMattingCallbackThird(this.callback)
    }
}
