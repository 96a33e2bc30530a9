/*
 * Shows a vertical, paged list of image-to-video materials and opens the detail screen for a
 * tapped item. initData triggers the refresh layout. Its onRefresh handler, registered in
 * setupList, asks the view model for the page at the layout's current index and appends the
 * returned items. Each bound row loads a rounded thumbnail, shows the name and a VIP badge, and
 * reports a show event. Page entry, row taps and each stop of scrolling are also reported to
 * Analytics.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityI2vListBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VListVM
import unnamed.Analytics
import unnamed.DpUtils
import unnamed.StringDecoder
import unnamed.loadRoundedImage

class I2VListActivity : BaseNatureActivity<ActivityI2vListBinding, I2VListVM>() {

    override fun isLightStatusBar(): Boolean
        = false

    override fun initView(savedInstanceState: Bundle?) {
        Analytics.trackEnter(viewModel.pageName, "")
        setupList()

        binding.ivBack.setOnClickListener { finish() }

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                /** RecyclerView滚动状态枚举，SCROLL_STATE_IDLE 静止状态 */
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This fires on every transition back to idle, so one scroll gesture that
                    // comes to rest produces one report.
                    Analytics.reportScrollIdle(viewModel.pageName)
                }
            }
        })
    }

    override fun initData() {
        // The refresh relies on the onRefresh handler that setupList installed, and that handler
        // performs the first page load.
        binding.refreshLayout.refresh()
    }

    private fun setupList() {
        binding.rvList.linear(RecyclerView.VERTICAL).divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(DpUtils.intDpToPx(8, this@I2VListActivity))
        }.setup {
            addType<I2VListItem>(R.layout.item_activity_i2v_list)
            R.id.iv_img.onClick {
                val itemData = getModel<I2VListItem>()
                Analytics.trackClick(viewModel.pageName, StringDecoder.decode(""), itemData.materialName)
                // The tapped row's model is passed to the detail screen.
                I2VDetailActivity.start(context, itemData)
            }
            onBind {
                val itemData = getModel<I2VListItem>()
                Analytics.trackShow(viewModel.pageName, itemData.materialName)
                val itemBinding = getBinding<ItemActivityI2vListBinding>()
                val imageView = itemBinding.ivImg
                imageView.loadRoundedImage(itemData.thumbUrl.trim(), DpUtils.intDpToPx(12, context))
                // 按控件尺寸裁剪为圆角矩形
                imageView.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, DpUtils.intDpToPxFloat(24, view.context))
                    }
                }
                imageView.clipToOutline = true
                itemBinding.tvName.text = itemData.materialName
                // The badge is shown only when vipStatus is exactly 1, and any other value hides
                // it.
                itemBinding.ivIcVip.isVisible = itemData.vipStatus == 1
            }
        }
        binding.refreshLayout.onRefresh {
            scope {
                // index is the refresh layout's page index. The pair's first element is appended
                // as rows, and the second is returned from the block to tell the layout whether
                // more pages can load.
                val result = viewModel.fetchList(index)
                addData(result.first) {
                    result.second
                }
            }
        }
    }

    companion object {
        fun start(from: Context) {
            from.startActivity(Intent(from, I2VListActivity::class.java))
        }
    }

}
