package unnamed

/** A tab of the art filter screen: its name and the number given with it. */
class FilterCategory(private val name: String, private val itemCount: Int) {

    fun getName(): String = name

    fun getItemCount(): Int = itemCount
}
