/*
 * Shows the user's works in a three-column grid, loaded page by page, and lets the user select and
 * delete them. MinePresenter does the loading and deleting and reports back through the
 * MineStyleView methods: showWorks, resetList and showResult. The page field is shared state: each
 * load requests the current page, and showWorks moves it forward only after a full page. After a
 * deletion, resetList sets page back to 1 and reloads from the start.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import kotlinx.android.synthetic.main.activity_mine_style.*
import org.greenrobot.eventbus.EventBus
import unnamed.MinePresenter
import unnamed.MineStyleView
import unnamed.NavigateEvent
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder
import unnamed.EventTracker4
import unnamed.ToastUtils

class MineStyleAct : BaseActivity(), MineStyleView {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }
    }

    /**
     * Built lazily with this activity as its view, so its results come back through the
     * MineStyleView overrides below.
     */
    private val minePresenter: MinePresenter by lazy { MinePresenter(this) }

    private val adapter = MineStyleAdapter()

    /**
     * Next page to request. Only showWorks advances it, and only resetList sets it back to 1.
     */
    private var page = 1
    private val pageSize = 12

    override fun getLayoutId(): Int = R.layout.activity_mine_style

    override fun initView() {
        super.initView()
        // The load-more preload threshold equals the page size, so the next load can start before
        // the list reaches its end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        showMessage("", clickDesc = StringDecoder.decode(""))
    }

    override fun initData() {
        super.initData()
        // Uses the current page, so the same call serves the first load, load-more and the reload
        // after a deletion.
        minePresenter.loadPage(StringDecoder.decode(""), page, pageSize)
    }

    override fun initListeners() {
        super.initListeners()

        tvTitle.text = StringDecoder.decode("")

        // 设置网格布局，每行3个
        val layoutManager = GridLayoutManager(this, 3)
        rvWork.layoutManager = layoutManager
        rvWork.adapter = adapter
    }

    override fun initObservers() {
        super.initObservers()
        ivClose.setOnClickListener { onCloseClick(it) }
        tvEmpty.setOnClickListener { onEmptyClick(it) }
        tvEdit.setOnClickListener { onEditClick(it) }
        // Debounced at 500 ms so a quick double tap cannot open two confirmation dialogs.
        ClickUtils.applySingleDebouncing(tvDelete, 500L) { onDeleteClick(it) }
        adapter.loadMoreModule.setOnLoadMoreListener { onRetryRefresh() }
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    private fun onEmptyClick(view: View) {
        showMessage(StringDecoder.decode(""))
        EventBus.getDefault().post(NavigateEvent(HomeFragment::class.java.name))
        finish()
    }

    private fun onEditClick(view: View) {
        if (adapter.isEditMode()) {
            showMessage(StringDecoder.decode(""))
            tvEdit.text = StringDecoder.decode("")
            adapter.setEditMode(false)
            tvDelete.visibility = View.GONE
        } else {
            showMessage(StringDecoder.decode(""))
            tvEdit.text = StringDecoder.decode("")
            adapter.setEditMode(true)
            tvDelete.visibility = View.VISIBLE
        }
    }

    private fun onDeleteClick(view: View) {
        val selectedWorks = adapter.getSelectedWorks()
        // With nothing selected, no dialog is shown.
        if (selectedWorks.isEmpty()) return

        // 确认删除
        val deleteDialog = MineWorkDeleteDialog(this, PageTag(StringDecoder.decode("")), object : ResultCallback2<Int> {
            override fun call(t: Int) {
                // Only a result of 0 starts the deletion. The delete button stays disabled until
                // resetList or showResult(200) enables it again.
                when (t) {
                    0 -> {
                        tvDelete.isEnabled = false
                        minePresenter.deleteWorks(selectedWorks)
                    }
                }
            }
        })
        XPopup.Builder(this)
            .asCustom(deleteDialog)
            .show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        showMessage(StringDecoder.decode(""))
    }

    // ==================== MineStyleView 接口实现 ====================

    override fun showResult(code: Int) {
        when (code) {
            // The empty view is shown only on page 1, so a later page that returns this code keeps
            // the items already listed.
            100 -> {
                if (page == 1) {
                    clEmpty.visibility = View.VISIBLE
                }
            }

            // Enables the delete button again, which the confirmed deletion had disabled, and
            // shows a toast.
            200 -> {
                tvDelete.isEnabled = true
                ToastUtils.showToast(StringDecoder.decode(""), this)
            }
        }
    }

    /**
     * Reloads from page 1 so that showWorks replaces the list through setList instead of appending
     * to it.
     */
    override fun resetList() {
        tvDelete.isEnabled = true
        // 删除成功后从第一页重新加载数据
        page = 1
        initData()
    }

    override fun showWorks(dataList: ArrayList<MineWorkBeanWrapper>) {
        // The first page replaces the adapter data and decides whether the empty view and the edit
        // button are shown. Later pages are appended.
        if (page == 1) {
            clEmpty.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
            tvEdit.visibility = if (dataList.isNotEmpty()) View.VISIBLE else View.GONE
            adapter.setList(dataList)
        } else {
            adapter.addData(dataList)
        }

        // With pageSize 12, a batch of 12 completes the load and moves page from 1 to 2. A batch
        // of 7 ends load-more and leaves page unchanged.
        if (dataList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Requests the current page again, which showWorks has already advanced after the last full
     * batch.
     */
    private fun onRetryRefresh() {
        initData()
    }

    /**
     * 调用统一链路
     */
    private fun showMessage(eventDesc: String, pageDest: String = StringDecoder.decode(""), clickDesc: String = StringDecoder.decode("")) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(StringDecoder.decode(""), pageDest, eventDesc, clickDesc)
        )
    }
}
