/*
 * Shows a fixed list of four nature items in a two-column grid, and opening an item starts
 * ArtFilterExecAct with that item's title. initListeners attaches the grid layout and the adapter
 * to the RecyclerView, while loadData hands the list to the adapter and installs the click
 * handler.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.recyclerview.widget.GridLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import kotlinx.android.synthetic.main.layout_fragment_home_nature.*
import unnamed.NatureItem
import unnamed.StringDecoder

class NatureHomeFragment: BaseFragment() {

    /**
     * Each entry pairs a mipmap image with a title produced by StringDecoder; the same list feeds
     * the adapter and the click lookup.
     */
    private val items = arrayListOf<NatureItem>(
        NatureItem(R.mipmap.img_nature_home_list_item_1, StringDecoder.decode("")),
        NatureItem(R.mipmap.img_nature_home_list_item_2, StringDecoder.decode("")),
        NatureItem(R.mipmap.img_nature_home_list_item_3, StringDecoder.decode("")),
        NatureItem(R.mipmap.img_nature_home_list_item_4, StringDecoder.decode("")),
    )

    private val adapter = HomeListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_nature
    }

    override fun initListeners() {
        super.initListeners()
        rvList.setLayoutManager(GridLayoutManager(context, 2))
        rvList.adapter = adapter
    }

    override fun loadData() {
        super.loadData()
        adapter.setList(items)
        // The clicked position indexes the local items list, which matches the adapter's rows
        // because setList was given this same list.
        adapter.setOnItemClickListener { adapter, view, position ->
            ArtFilterExecAct.start(requireContext(), items[position].title)
        }
    }

    /**
     * Only defers to BaseFragment; nothing is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
