/*
 * The detail screen gets its template list through the static materialListBean, which launch sets
 * just before starting the activity. initData finishes at once when that list is null. An image
 * face-change scene gets an adapter with no playback hooks. Every other scene gets
 * EffectsDetailAdapter, whose playback follows scroll state and the activity lifecycle.
 * videoAdapter stays null in the image scene, so every lifecycle playback call in that case does
 * nothing.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDetailBinding
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import java.io.Serializable

/**
 * Detail of a template list: one template per page, swiped vertically; a video template plays
 * while it is on screen; "make" on a page opens the face pick and unlock of that template.
 */
class EffectsDetailAct : BaseActivity() {

    /** How the detail was opened. */
    data class Params(val scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE) : Serializable

    companion object {
        private const val EXTRA_PARAMS = "params"

        /** Intent key of the material id a quick-entry widget opens the detail with. */
        const val materialIdKey = "materialId"

        /** The list (category and templates) the detail shows now; read by the making and result pages. */
        @JvmStatic
        var materialListBean: MaterialListBean? = null

        @JvmStatic
        fun launch(context: Context, materialListBean: MaterialListBean, params: Params) {
            // Stored before startActivity because the list travels by this static field, not by
            // the intent; only the Params object goes into the extras.
            this.materialListBean = materialListBean
            val intent = Intent(context, EffectsDetailAct::class.java).putExtra(EXTRA_PARAMS, params)
            // Starting an activity from a context that is not an Activity, such as a widget or
            // service context, requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityDetailBinding
    private var params: Params = Params()
    /**
     * Non-null only for video scenes; kept so onResume, onPause and onDestroy can drive playback.
     */
    private var videoAdapter: EffectsDetailAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_detail

    override fun initView() {
        super.initView()
        binding = ActivityDetailBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // A missing or foreign extra falls back to default Params, whose scene is
        // VIDEO_FACE_CHANGE.
        params = (intent.getSerializableExtra(EXTRA_PARAMS) as? Params) ?: Params()
        binding.rvDetail.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Snapping makes each vertical swipe settle on exactly one page, which the idle-state
        // playback below relies on.
        PagerSnapHelper().attachToRecyclerView(binding.rvDetail)
    }

    override fun initListeners() {
        super.initListeners()
        binding.ivClose.setOnClickListener { finish() }
    }

    override fun initData() {
        super.initData()
        val list = materialListBean ?: run {
            finish()
            return
        }
        // The image face-change scene has no video, so its adapter gets no scroll listener and
        // videoAdapter remains null.
        if (params.scene == FunctionScene.IMG_FACE_CHANGE) {
            val adapter = ImgChangeFaceDetailAdapter(this)
            binding.rvDetail.adapter = adapter
            adapter.setList(list.dataList)
        } else {
            val adapter = EffectsDetailAdapter(this, params.scene)
            videoAdapter = adapter
            binding.rvDetail.adapter = adapter
            adapter.setList(list.dataList)
            binding.rvDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        // Dragging lets the adapter react before the page changes.
                        RecyclerView.SCROLL_STATE_DRAGGING -> adapter.onPageScrollStart()
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // Duration is reported before playCurrent switches pages, so the time
                            // is charged to the page that was just left.
                            adapter.reportPlayDuration()
                            adapter.playCurrent()
                            adapter.startPlayer()
                        }
                    }
                }
            })
        }
        // The saved position is clamped to the list. pos 9 with 5 items scrolls to 4. With an
        // empty list the upper bound is coerceAtLeast(0) = 0, which avoids coerceIn(0, -1)
        // throwing an IllegalArgumentException.
        binding.rvDetail.scrollToPosition(list.pos.coerceIn(0, (list.dataList.size - 1).coerceAtLeast(0)))
        // Deferred to the view's message queue so playback starts after the scroll above has been
        // handled, not before the first page exists.
        binding.rvDetail.post {
            videoAdapter?.playCurrent()
            videoAdapter?.startPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        videoAdapter?.startPlayer()
    }

    override fun onPause() {
        super.onPause()
        videoAdapter?.pausePlayer()
    }

    override fun onDestroy() {
        // Reported before release2 so the last page's playing time is still counted.
        videoAdapter?.reportPlayDuration()
        videoAdapter?.release2()
        super.onDestroy()
    }
}
