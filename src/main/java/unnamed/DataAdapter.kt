package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose shown items ListDataEventHelper reports: its list view and the id of the item at a position. */
interface DataAdapter {
    fun getRecyclerView(): RecyclerView?

    fun getItemIdAt(position: Int): String?
}
