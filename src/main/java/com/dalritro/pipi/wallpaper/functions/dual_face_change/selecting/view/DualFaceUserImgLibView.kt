/*
 * Shows a horizontal strip with a fixed add button on the left and a scrolling list of the user's
 * stored images on the right, and lets the user pick one image for each of the two target slots.
 * Images chosen in the picker are saved to UserMediaStore, the list is reloaded from the store,
 * and the new image is bound to whichever slot the linked DualFaceTargetBundleView reports as
 * active. For each slot, selectedIndexMap holds a list position (-1 for none) and selectedMediaMap
 * holds the media; clicks, picks and deletions update both. bindTargetBundleView must be called
 * before item clicks take effect, and setActivity before the picker can open. Edit mode is the
 * adapter's toggle state: it shows delete buttons and turns off selection.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceUserImgLibBinding
import unnamed.ColorUtils
import unnamed.DpUtils
import unnamed.FaceChangeFlow
import unnamed.MediaPickCallback
import unnamed.StringDecoder
import unnamed.UserMediaStore
import unnamed.loadRoundedImage

/**
 * 双人换脸选图用户图库控件
 * 显示用户本地图库中的所有图片，支持:
 * - 选择图片作为目标槽位的用户图片
 * - 编辑模式下删除用户图片
 */
class DualFaceUserImgLibView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BLLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Filled lazily by findCachedView and emptied only by clearViewCache.
     */
    private var viewCache = mutableMapOf<Int, View>()
    /**
     * Null until bindTargetBundleView is called; until then item clicks are ignored and picked
     * media binds to slot 0.
     */
    private var targetBundleView: DualFaceTargetBundleView? = null
    /**
     * openPicker returns without doing anything while this is null.
     */
    private var activity: Activity? = null

    /**
     * Mirrors UserMediaStore.getSelectedMedia() and is the same list handed to the adapter as
     * models, so list positions match the indices in selectedIndexMap.
     */
    private val mediaList = mutableListOf<LocalMedia>()

    // 记录每个目标槽位当前使用的媒体项索引（-1表示未选中）
    private var selectedIndexMap = hashMapOf(
        0 to -1,
        1 to -1
    )
    /**
     * Slot number to chosen media; an entry is removed when its media is deleted from the list.
     */
    var selectedMediaMap = hashMapOf<Int, LocalMedia>()
        private set

    private val addButton: ImageView
    private val recyclerView: RecyclerView

    init {
        // 设置整体样式
        val bg = DrawableCreator.Builder().run {
            // Together with the 16dp corners, this background covers the whole strip.
            setSolidColor(ColorUtils.parseColor(StringDecoder.decode("")))
            setCornersRadius(DpUtils.intDpToPxFloat(16, context))
        }.build()
        setBackground(bg)
        gravity = Gravity.CENTER_VERTICAL
        // Only left padding is set; the list's own 12dp left margin spaces it from the button.
        setPadding(DpUtils.intDpToPx(12, context), 0,0,0)

        // 添加按钮(左侧固定)
        addButton = ImageView(context).apply {
            // 48dp square, the same height as the list row.
            layoutParams = LinearLayout.LayoutParams(
                DpUtils.intDpToPx(48, context),
                DpUtils.intDpToPx(48, context)
            )
            setImageResource(R.mipmap.ic_activity_dual_face_selecting_user_img_lib_btn_add)
        }
        addView(addButton)

        // 初始化添加按钮点击事件
        initAddButton()

        // 图片列表(右侧可滚动)
        recyclerView = RecyclerView(context).apply {
            // MATCH_PARENT here fills the width left over after the add button.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DpUtils.intDpToPx(48, context)
            ).apply {
                setMargins(DpUtils.intDpToPx(12, context), 0, 0, 0)
            }
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        addView(recyclerView)

        // 初始化列表
        initLibList()
    }

    /**
     * 删除媒体项
     */
    private fun removeMediaAt(position: Int, model: LocalMedia) {
        // 从存储中删除
        UserMediaStore.removeMedia(model)
        // The store and the list are updated before the indices are shifted, so positions stay in
        // step with the adapter.
        mediaList.removeAt(position)
        recyclerView.bindingAdapter.notifyItemRemoved(position)
        // 删除后处理选中项索引
        shiftSelectionsAfterRemove(position)
        // Items after the removed one have moved down by one, so they are rebound and the
        // highlight check in onBind matches the new positions. For example, removing position 1
        // from 4 items leaves 3, so 2 items (positions 1 and 2) are rebound.
        recyclerView.bindingAdapter.notifyItemRangeChanged(position, mediaList.size - position)
    }

    /**
     * 第二个槽位尚未选图时，自动切换到第二个槽位
     */
    private fun clearTargetSlot() {
        // Only moves focus to slot 1 when that slot has no selection.
        val activeTarget = selectedIndexMap[1] ?: return
        if (activeTarget != -1) return
        targetBundleView?.selectIndex(1)
    }

    /**
     * 打开图片选择器
     */
    private fun openPicker() {
        val actualActivity = activity ?: return
        FaceChangeFlow.requestPickWithPermission(
            activity = actualActivity,
            params = FaceChangeFlow.FlowParams(
                openScene = FunctionScene.DUAL_FACE_IMG,
                fromPage = PageTag(StringDecoder.decode(""))
            ),
            pickCallback = object : MediaPickCallback {
                // The media is stored first so the reload in bindSelectedMedia includes it; it
                // binds to the current slot before clearTargetSlot may switch focus.
                override fun onMediaPicked(media: LocalMedia) {
                    UserMediaStore.addMedia(media)
                    bindSelectedMedia(media)
                    clearTargetSlot()
                }

                override fun cancel() {
                }
            }
        )
    }

    /**
     * 编辑移除后，重排选中索引，保持目标槽位数据稳定。
     */
    private fun shiftSelectionsAfterRemove(removedIndex: Int) {
        // Only existing keys are reassigned, so the map keeps the same entries during the loop.
        // Example: {0:2, 1:5} with position 2 removed becomes {0:-1, 1:4}; indices below the
        // removed one and -1 stay the same.
        selectedIndexMap.forEach { (target, index) ->
            when {
                index == removedIndex -> {
                    selectedIndexMap[target] = -1
                    targetBundleView?.clearUserImage(target)
                    selectedMediaMap.remove(target)
                }

                index > removedIndex -> selectedIndexMap[target] = index - 1
            }
        }
    }

    /**
     * 绑定选中的媒体到目标
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun bindSelectedMedia(media: LocalMedia) {
        // 刷新:重新从store获取
        mediaList.clear()
        // The position comes from indexOf on the reloaded list and is -1 if the media is not found
        // there.
        mediaList.addAll(UserMediaStore.getSelectedMedia())
        recyclerView.models = mediaList

        // 绑定到当前槽位
        val target = targetBundleView?.getSelectedIndex() ?: 0
        selectedMediaMap[target] = media
        selectedIndexMap[target] = mediaList.indexOf(media)

        targetBundleView?.setSelectedUserMedia(media)
        // A full refresh, because the whole list was replaced.
        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    // ============ 初始化方法 ============

    /**
     * 初始化媒体列表
     */
    private fun initLibList() {
        // 加载用户选中的媒体
        mediaList.clear()
        mediaList.addAll(UserMediaStore.getSelectedMedia())

        recyclerView.linear(RecyclerView.HORIZONTAL)
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DpUtils.intDpToPx(12, context))
                includeVisible = true
            }
            .setup {
                addType<LocalMedia>(R.layout.item_dual_face_user_img_lib)

                // 点击选中图片
                R.id.csl_user_img.onClick {
                    // In edit mode only the delete button reacts.
                    if (isEditMode()) return@onClick
                    val position = layoutPosition
                    // 获取当前活动槽位
                    val target = targetBundleView?.getSelectedIndex() ?: return@onClick
                    // The previous position is kept so its highlight can be redrawn.
                    val oldIndex = selectedIndexMap[target]

                    // 更新选中索引
                    selectedIndexMap[target] = position
                    // Both maps are updated together for the active slot.
                    selectedMediaMap[target] = getModel()
                    notifyItemChanged(oldIndex ?: 0)
                    notifyItemChanged(position)
                    targetBundleView?.setSelectedUserMedia(getModel())
                    // 非第二个槽位选图后，若第二个槽位为空则自动切换过去
                    if (target != 1) {
                        clearTargetSlot()
                    }
                }
                // 删除按钮
                R.id.iv_btn_delete.onClick {
                    removeMediaAt(layoutPosition, getModel())
                }

                // 图片加载 和选中状态绑定
                onBind {
                    val binding = ItemDualFaceUserImgLibBinding.bind(itemView)
                    val localMedia = getModel<LocalMedia>()

                    // 圆角图片
                    binding.imageView.loadRoundedImage(
                        imageSource = localMedia.cacheFileName,
                        cornerRadius = DpUtils.intDpToPx(24, context)
                    )

                    // 选中状态
                    val target = targetBundleView?.getSelectedIndex() ?: 0
                    // The highlight is checked against the active slot's index only, so a slot
                    // change needs a full rebind, which the listener in bindTargetBundleView
                    // provides.
                    val isCurrentSelected = (selectedIndexMap[target] == layoutPosition)
                    // In edit mode the selection overlay is hidden and the delete button is shown
                    // instead.
                    binding.selectedGroup.isVisible = isCurrentSelected && !toggleMode
                    binding.deleteButton.isVisible = toggleMode
                }

                // 刷新编辑状态
                onToggle { position, _, _ ->
                    notifyItemChanged(position)
                }
            }
            .models = mediaList
    }

    /**
     * 绑定目标图库View
     */
    @SuppressLint("NotifyDataSetChanged")
    fun bindTargetBundleView(view: DualFaceTargetBundleView) {
        // Every slot change rebinds all items, so the highlights follow the new slot.
        this.targetBundleView = view
        // 监听槽位切换,刷新列表以反映当前槽位的选中状态
        view.onSelectionChangedListener = {
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    /** 设置关联的Activity */
    fun setActivity(activity: Activity) {
        this.activity = activity
        // The picker opens right away when the store has no media.
        openPickerIfEmpty()
    }

    /** ============ 编辑模式管理 ============ */
    /**
     * 获取编辑模式状态
     */
    fun isEditMode(): Boolean {
        return recyclerView.bindingAdapter.toggleMode
    }

    /**
     * 初始化添加按钮点击事件
     */
    private fun initAddButton() {
        addButton.setOnClickListener {
            openPicker()
        }
    }

    /**
     * 用户图库为空时自动拉起图片选择器。
     */
    private fun openPickerIfEmpty() {
        if (UserMediaStore.getSelectedMedia().isNotEmpty()) return
        openPicker()
    }

    /**
     * 切换编辑模式
     */
    fun refreshMediaList() {
        // Despite the name, this flips edit mode on or off on each call.
        recyclerView.bindingAdapter.toggle()
    }

    /**
     * 清除视图缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 查找已缓存的View
     */
    fun findCachedView(id: Int): View? {
        // Only found views are cached, so an id that is not found is looked up again on each call.
        return viewCache[id] ?: findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }
}
