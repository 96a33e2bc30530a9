/*
 * Shows the user's image-to-video works as a paged two-column grid and lets them delete several at
 * once. The refresh layout drives paging: its refresh callback asks the view model for a page and
 * adds it. Edit mode is not stored here; it is read from the hosting activity's cover view
 * whenever needed. The marked works live in the view model. A tap toggles a mark and updates the
 * delete button, and each delete result arrives through an observer that resets the edit state and
 * reloads the list.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemMineWorkListI2vBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.mine.vm.MineWorkI2VVM
import unnamed.loadRoundedImage

/**
 * "My works" tab of image-to-video works. While [MineWorkAct] shows its edit cover, a tap marks a
 * work for deletion and the delete button removes the marked works.
 */
class MineWorkI2VFragment : Fragment(R.layout.fragment_mine_work_i2v) {

    /**
     * Created on first use and scoped to this fragment, so the marks belong to this tab and
     * outlive a configuration change.
     */
    private val viewModel: MineWorkI2VVM by lazy { ViewModelProvider(this).get(MineWorkI2VVM::class.java) }

    /**
     * Set in onViewCreated and null before it, so each use goes through ?. and does nothing until
     * the view exists.
     */
    private var refreshLayout: PageRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var deleteView: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        recyclerView = view.findViewById(R.id.rv_list)
        deleteView = view.findViewById(R.id.tv_delete)
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView?.setup {
            addType<I2VWorkItem>(R.layout.item_mine_work_list_i2v)
            onBind {
                val item = getModel<I2VWorkItem>()
                val itemBinding = getBinding<ItemMineWorkListI2vBinding>()
                itemBinding.coverImage.loadRoundedImage(item.thumbUrl, 12)
                // A work whose video address is still empty counts as being made, so its status
                // badge and text show; they are hidden otherwise.
                val making = item.worksUrl.isEmpty()
                itemBinding.statusImage.isVisible = making
                itemBinding.statusText.isVisible = making
                // The marker is rebuilt from the edit state and the view model on every bind, so
                // notifyItemChanged is enough to redraw one card after a toggle.
                itemBinding.deleteButton.isVisible = isEditing()
                itemBinding.deleteButton.isSelected = viewModel.isSelected(item.id)
            }
            R.id.iv_cover.onClick {
                val item = getModel<I2VWorkItem>()
                // Outside edit mode a cover tap does nothing here.
                if (isEditing()) {
                    viewModel.toggleSelection(item.id)
                    notifyItemChanged(modelPosition)
                    // The delete button stays enabled only while at least one work is marked;
                    // unmarking the last one disables it.
                    deleteView?.isEnabled = viewModel.hasSelection()
                }
            }
        }
        refreshLayout?.onRefresh {
            scope {
                // index is the layout's current page; the view model answers with that page's
                // works and whether more follow.
                val result = viewModel.fetchList(index)
                // The lambda's answer tells the layout whether another page may be loaded.
                addData(result.first) { result.second }
            }
        }
        deleteView?.setOnClickListener {
            // With nothing marked the click is ignored; the outcome of a delete comes back through
            // deleteResult.
            if (viewModel.hasSelection()) viewModel.deleteSelected()
        }
        viewModel.deleteResult.observe(viewLifecycleOwner) {
            // Every delete result, whatever its value, resets the edit state and reloads the
            // works.
            refreshList()
        }
        // Loads the first page as soon as the view is ready.
        refreshLayout?.refresh()
    }

    /** Edit mode is on while the works page shows its edit cover. */
    private fun isEditing(): Boolean =
        activity?.findViewById<View>(R.id.vCover)?.visibility == View.VISIBLE

    /**
     * Counts the adapter's items; before the list or its adapter exists it reports empty.
     */
    fun isListEmpty(): Boolean = (recyclerView?.bindingAdapter?.itemCount ?: 0) == 0

    /** Shows the edit state anew and reloads the works. */
    fun refreshList() {
        // Leaving edit mode drops all marks, so entering it again starts with none marked.
        if (!isEditing()) viewModel.clearSelection()
        deleteView?.isVisible = isEditing()
        deleteView?.isEnabled = viewModel.hasSelection()
        refreshLayout?.refresh()
    }
}
