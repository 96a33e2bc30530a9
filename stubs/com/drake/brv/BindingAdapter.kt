// Stand-in for BRV (com.github.liangjingkanji:BRV), which no registry here serves: a RecyclerView adapter
// that inflates the layout added for each model's class, runs the onBind block for each item and the
// onClick blocks for taps on views of an item, and has a toggle (edit) mode.
package com.drake.brv

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Layout of each model class, in the order added. */
    @PublishedApi internal val typeLayouts = LinkedHashMap<Class<*>, Int>()
    private var bindBlock: (BindingViewHolder.() -> Unit)? = null
    private val clickBlocks = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()
    private var toggleBlock: ((position: Int, toggleMode: Boolean, end: Boolean) -> Unit)? = null
    private var list: List<Any?>? = null

    /** The items; setting them redraws the whole list. */
    var models: List<Any?>?
        get() = list
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            list = value
            notifyDataSetChanged()
        }

    var toggleMode = false
        private set

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typeLayouts[M::class.java] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        bindBlock = block
    }

    fun onClick(vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (id in ids) clickBlocks[id] = block
    }

    fun Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) = onClick(this, block = block)

    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        toggleBlock = block
    }

    /** Switches toggle mode and calls the onToggle block for every item. */
    fun toggle() {
        toggleMode = !toggleMode
        val count = itemCount
        for (i in 0 until count) toggleBlock?.invoke(i, toggleMode, i == count - 1)
    }

    /** Appends items to the end of the list. */
    fun addData(data: List<Any?>?) {
        if (data.isNullOrEmpty()) return
        val start = itemCount
        list = list.orEmpty() + data
        notifyItemRangeInserted(start, data.size)
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = list!![position] as M

    override fun getItemCount() = list?.size ?: 0

    /** The view type is the layout id added for the model's class. */
    override fun getItemViewType(position: Int): Int {
        val model = list!![position]
        return model?.let { typeLayouts[it.javaClass] }
            ?: typeLayouts.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("No addType for " + model?.javaClass?.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, block) in clickBlocks) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener {
                if (holder.layoutPosition != RecyclerView.NO_POSITION) holder.block(id)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bindBlock?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val modelPosition: Int get() = layoutPosition
        @PublishedApi internal var viewBinding: ViewBinding? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = list!![modelPosition] as M

        /** The item's view binding, made once by the binding class's static bind(View). */
        inline fun <reified VB : ViewBinding> getBinding(): VB {
            (viewBinding as? VB)?.let { return it }
            val binding = VB::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as VB
            viewBinding = binding
            return binding
        }
    }
}
