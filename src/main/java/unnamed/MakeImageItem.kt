package unnamed

/** A sample picture of an image-to-video template offered in the picker: its address, id and combine type. */
class MakeImageItem(val graphUrl: String, val id: Int, val combinType: Int)
