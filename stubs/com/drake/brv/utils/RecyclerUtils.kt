// Stand-in for BRV (com.github.liangjingkanji:BRV), which no registry here serves: the RecyclerView
// extensions that set a layout manager, add a divider, set up a BindingAdapter and reach its models.
package com.drake.brv.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration

fun RecyclerView.linear(orientation: Int = RecyclerView.VERTICAL): RecyclerView {
    layoutManager = LinearLayoutManager(context, orientation, false)
    return this
}

fun RecyclerView.grid(spanCount: Int): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount)
    return this
}

fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    addItemDecoration(DefaultDecoration(context).apply(block))
    return this
}

/** Makes a BindingAdapter, lets [block] add its types and listeners, and sets it on this list. */
fun RecyclerView.setup(block: BindingAdapter.() -> Unit): BindingAdapter {
    val bindingAdapter = BindingAdapter()
    bindingAdapter.block()
    adapter = bindingAdapter
    return bindingAdapter
}

val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter ?: throw IllegalStateException("RecyclerView has no BindingAdapter: call setup { } first")

var RecyclerView.models: List<Any?>?
    get() = bindingAdapter.models
    set(value) {
        bindingAdapter.models = value
    }
