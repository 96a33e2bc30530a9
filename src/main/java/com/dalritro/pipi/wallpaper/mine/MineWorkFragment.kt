/*
 * Shows the user's works in a three-column grid that loads in pages, and lets the user select
 * works and delete them after a confirmation dialog. initObservers picks a list URL from the
 * current scene and asks the presenter for the current page. The presenter answers through
 * showWorks, showResult and resetList. showWorks replaces the list on page 1 and appends to it on
 * later pages. A delete disables the delete button until the presenter reports back, and resetList
 * also starts loading again from page 1.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import kotlinx.android.synthetic.main.fragment_mine_work.*
import kotlin.Lazy
import kotlin.lazy
import org.greenrobot.eventbus.EventBus
import unnamed.Api
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.MinePresenter
import unnamed.MineStyleView
import unnamed.NavigateEvent
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder

class MineWorkFragment : BaseFragment(), MineStyleView {

    private val adapter = MineWorkAdapter()

    /**
     * The presenter is created on first access, with this fragment as its view.
     */
    private val presenterLazy: Lazy<MinePresenter> = lazy { MinePresenter(this) }
    private val presenter: MinePresenter get() = presenterLazy.value
    /**
     * The next page to request, counted from 1. It only goes up in showWorks after a full page
     * arrives, and resetList sets it back to 1.
     */
    private var page = 1
    private val pageSize = 12

    /**
     * Besides being passed to the adapter, the scene decides the URL in initObservers and the
     * label on each tracked event.
     */
    var scene: FunctionScene = FunctionScene.UNKNOWN
        set(v) { field = v; adapter.setScene(v) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_work
    }

    override fun loadData() {
        tvEmpty.setOnClickListener { onEmptyClick() }
        // The 500 ms debounce stops quick repeated taps from opening several dialogs.
        ClickUtils.applySingleDebouncing(tvDelete, 500L) { onDeleteClick() }
        adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
    }

    private fun onEmptyClick() {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                scene = FunctionSceneHelper.getSceneLabel(scene)
            )
        )
        EventBus.getDefault().post(NavigateEvent(MainFragment::class.java.name, scene))
        requireActivity().finish()
    }

    private fun onDeleteClick() {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                scene = FunctionSceneHelper.getSceneLabel(scene)
            )
        )
        val works = adapter.getSelectedWorks()
        // With nothing selected no dialog opens, but the click above has already been tracked.
        if (works.isEmpty()) return
        XPopup.Builder(requireContext())
            .asCustom(MineWorkDeleteDialog(requireContext(), PageTag(StringDecoder.decode("")), object : ResultCallback2<Int> {
                override fun call(result: Int) {
                    // 0 means the user confirmed the deletion
                    when (result) {
                        0 -> {
                            // The button stays disabled until showResult gets code 200 or
                            // resetList runs.
                            tvDelete.setEnabled(false)
                            presenter.deleteWorks(works)
                        }
                        else -> {}
                    }
                }
            })).show()
    }

    /**
     * Load-more goes through initObservers, so it requests whatever page currently holds.
     */
    private fun onLoadMore() { initObservers() }

    override fun showWorks(works: ArrayList<MineWorkBeanWrapper>) {
        if (page == 1) {
            clEmpty.visibility = if (works.isEmpty()) View.VISIBLE else View.GONE
            adapter.setList(works)
        } else adapter.addData(works)
        // With pageSize 12, a response of 12 items marks loading complete and moves page from 1 to
        // 2. A response of 7 ends loading and leaves page unchanged.
        if (works.size >= pageSize) { adapter.loadMoreModule.loadMoreComplete(); page++ }
        else adapter.loadMoreModule.loadMoreEnd()
    }

    override fun showResult(resultCode: Int) {
        // The result can arrive after the view is gone, and the synthetic view lookups below need
        // a live view.
        if (view == null) return
        ToastUtils.showShort(StringDecoder.decode(""))
        when (resultCode) {
            // Code 100 shows the empty state only on the first page, so items already shown stay
            // visible.
            100 -> if (page == 1) clEmpty.visibility = View.VISIBLE
            200 -> { tvDelete.setEnabled(true); ToastUtils.showShort(StringDecoder.decode("")) }
        }
    }

    override fun resetList() { tvDelete.setEnabled(true); page = 1; initObservers() }

    fun isEditing(): Boolean = adapter.isEditMode()
    fun setEditing(editing: Boolean) {
        if (editing) { adapter.setEditMode(false); tvDelete.visibility = View.GONE }
        else { adapter.setEditMode(true); tvDelete.visibility = View.VISIBLE }
    }

    override fun onPageShown() {
        super.onPageShown()
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                scene = FunctionSceneHelper.getSceneLabel(scene)
            )
        )
    }
    override fun initViews() { rvWork.layoutManager = GridLayoutManager(requireContext(), 3); rvWork.adapter = adapter }
    /**
     * Set once, so the adapter asks for more while pageSize items are still left to scroll.
     */
    override fun initOnce() { adapter.loadMoreModule.preLoadNumber = pageSize }
    override fun initObservers() {
        super.initObservers()
        // The face-change scene lists from its own URL, and every other scene uses listUrl.
        val url = if (scene == FunctionScene.IMG_FACE_CHANGE) { Api.Urls.faceChangeUrl() } else { Api.Urls.listUrl() }
        presenter.loadPage(url, page, pageSize)
    }
    override fun onDestroyView() { super.onDestroyView() }
}
