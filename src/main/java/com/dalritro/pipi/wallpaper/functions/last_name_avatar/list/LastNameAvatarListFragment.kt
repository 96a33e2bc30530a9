/*
 * Shows a two-column grid of last-name avatar materials, loads it page by page through the view
 * model, opens the edit screen when an item is tapped, and reports events through EventTracker4.
 * initView copies the category and keyword arguments into the view model and builds the list.
 * setListeners then starts the first refresh, so those values are set before fetchList runs. The
 * adapter's models feed the click handler, the item binding and the exposure listener.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.drake.brv.utils.grid
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemFragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import unnamed.DpUtils
import unnamed.EventTracker4
import unnamed.StringDecoder
import unnamed.loadRoundedImage

class LastNameAvatarListFragment :
    BaseNatureFragment<FragmentLastNameAvatarListBinding, LastNameAvatarListFragVM>() {

    /**
     * Exposure listener that identifies each exposed item by its material name.
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<String>() {
        override fun onItemExposed(position: Int, exposeModel: String) {
            // A failing report is caught and printed, so it does not propagate out of the scroll
            // callback.
            try {
                trackFragmentEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    exposeModel
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun resolveItem(position: Int): Pair<Boolean, String> {
            return try {
                // If getModel throws for this position, the catch returns (false, "") instead.
                Pair(true, binding.rvList.bindingAdapter.getModel<LastNameAvatarMaterial>(position).name)
            } catch (exp: Exception) {
                Pair(false, "")
            }
        }

        // Reads 0 until the first page has set the adapter's models.
        override fun getItemCount(): Int = binding.rvList.bindingAdapter.models?.size ?: 0
    }


    private fun initList() = binding.rvList.run {
        // Adds 8dp dividers in both orientations, converted to pixels for the current screen
        // density.
        grid(2).divider {
            setDivider(DpUtils.intDpToPx(8, requireContext()))
            orientation = DividerOrientation.VERTICAL
        }.divider {
            setDivider(DpUtils.intDpToPx(8, requireContext()))
            orientation = DividerOrientation.HORIZONTAL
        }.setup {
            addType<LastNameAvatarMaterial>(R.layout.item_fragment_last_name_avatar_list)
            // Reports the tapped material's name first, then passes the bound material to the edit
            // activity.
            onClick(R.id.csl_item) {
                trackFragmentEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getModel<LastNameAvatarMaterial>().name
                )
                LastNameAvatarEditActivity.start(
                    context,
                    getModel()
                )
            }
            onBind {
                ItemFragmentLastNameAvatarListBinding.bind(itemView).apply {
                    val material = getModel<LastNameAvatarMaterial>()
                    // Cover corners are rounded by 12dp, converted to pixels.
                    coverImage.loadRoundedImage(material.thumbUrl, DpUtils.intDpToPx(12, requireContext()))
                    // The VIP tag is only shown for VIP materials
                    vipTagImage.visibility = if (material.vipStatus == 1) View.VISIBLE else View.GONE
                }
            }
        }
        // Each load asks the view model for the page at the layout's current index. result.first
        // is the page's items and result.second is handed to addData as the has-more flag.
        binding.pageLayout.onRefresh {
            scope {
                val result = viewModel.fetchList(index)
                addData(result.first) { result.second }
            }
        }
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports once each time scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackFragmentEvent(action = StringDecoder.decode(""))

                }
            }
        })
        addOnScrollListener(itemExposureOnScrollListener)
    }

    /**
     * Sends every event of this screen through the same EventTracker4 call. page and extra default
     * to empty strings when a caller passes only an action.
     */
    private fun trackFragmentEvent(
        page: String = "",
        action: String,
        extra: String = ""
    ) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                page,
                action,
                extra = extra
            )
        )
    }


    override fun initView() {
        // Reported each time the view is set up, before the arguments are read.
        trackFragmentEvent(action = StringDecoder.decode(""))
        // A missing key becomes an empty string. With no arguments bundle at all, the view model
        // keeps its current values.
        arguments?.let {
            viewModel.category = it.getString(argKeyFirst) ?: ""
            viewModel.keyword = it.getString(argKeySecond) ?: ""
        }

        initList()

    }

    override fun setListeners() {
        // Starts the first page load. It relies on initView having already set up the adapter and
        // the onRefresh handler.
        binding.pageLayout.refresh()
    }



    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentLastNameAvatarListBinding {
        // Inflated without attaching to the parent.
        return FragmentLastNameAvatarListBinding.inflate(inflater,parent,false)
    }


    companion object FragmentFactory {
        private val argKeyFirst = StringDecoder.decode("")
        private val argKeySecond = StringDecoder.decode("")
        /**
         * Puts the category id and keyword into the arguments bundle that initView reads.
         */
        fun newInstance(categoryId: String, keyword: String): LastNameAvatarListFragment {
            return LastNameAvatarListFragment().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode(""), categoryId)
                    putString(StringDecoder.decode(""), keyword)
                }
            }
        }


    }
}
