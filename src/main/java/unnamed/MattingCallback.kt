package unnamed

/**
 * The stickers a [com.brimelor.base.view.stickerview.DecorationView] frame belongs to (its count
 * decides whether the delete button shows), and the size of the frame's buttons.
 */
class MattingCallback : ElementGroup() {

    companion object {
        /** Width of a frame button */
        var width: Int = 0

        /** Height reserved under the frame for the edit button */
        var height: Int = 0

        /** Height of the edit button */
        var offset: Int = 0
    }
}
