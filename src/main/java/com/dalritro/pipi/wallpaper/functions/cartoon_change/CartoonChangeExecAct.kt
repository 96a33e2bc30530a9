/*
 * Execution screen that shows the picked photo, lists cartoon styles in a horizontal row and swaps
 * the preview for each style's result. The activity is the CartoonChangeListener of its presenter:
 * it requests the list in initData, registers itself in initListeners, and reacts to
 * showCartoonList, onResultReceived and onError. A loading indicator is shown before each
 * selection and hidden when a result, or an error with code 100, arrives. The listener is cleared
 * in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.AdManager2
import unnamed.CartoonChangeListener
import com.bumptech.glide.Glide
import unnamed.StringDecoder

/**
 * 动漫化 - 执行页
 */
class CartoonChangeExecAct : BaseActivity(), CartoonChangeListener {

    /**
     * Read lazily under the same key that start writes; null if absent or not a LocalMedia, and
     * then item clicks do nothing.
     */
    private val localMedia by lazy {
        (intent.getSerializableExtra(StringDecoder.decode("")) as? LocalMedia)
    }

    private val adapter = CartoonListAdapter()

    private val presenter = CartoonChangeExecPresenter()

    override fun getLayoutId(): Int {
        return R.layout.act_cartoon_change_execute
    }

    override fun initData() {
        super.initData()
        presenter.showBeans()
    }

    override fun initListeners() {
        super.initListeners()
        presenter.setListener(this)
        findViewById<RecyclerView>(R.id.cartoonList).apply {
            layoutManager = LinearLayoutManager(this@CartoonChangeExecAct, RecyclerView.HORIZONTAL, false)
            adapter = this@CartoonChangeExecAct.adapter
        }
        // Shows the original picked image before any style is chosen.
        loadPreview()
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btSave).setOnClickListener { presenter.saveResult(this) }
        // Loading shown here is hidden again by onResultReceived or onError.
        adapter.setOnItemClickListener { _, _, pos ->
            localMedia?.let {
                AdManager2.showLoading()
                presenter.selectItem(this, it, pos)
            }
        }
    }

    override fun showCartoonList(list: ArrayList<CartoonChangeBean>) {
        adapter.setList(list)
    }

    override fun onError(code: Int) {
        // Only code 100 hides the loading and shows a toast; other codes are ignored here.
        if (code == 100) {
            AdManager2.hideLoading()
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    override fun onResultReceived(bean: CartoonChangeBean, pos: Int, origin: Boolean) {
        AdManager2.hideLoading()
        // When origin is true the picked image is restored; otherwise the item's result URL
        // replaces the preview.
        if (origin) {
            loadPreview()
        } else {
            Glide.with(this).load(bean.result?.resultUrl ?: "").into(
                findViewById(R.id.imgPreView)
            )
        }
        adapter.selectedPosition = pos
        // The whole list is redrawn so both the old and the new selection update.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearListener()
    }

    private fun loadPreview() {
        // Any failure while parsing the path or starting the load is only logged, and the preview
        // stays as it was.
        try {
            val uri = Uri.parse(localMedia?.path)
            Glide.with(this)
                .load(uri)
                .into(findViewById(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun start(context: Context, media: LocalMedia) {
            val intent = Intent(context, CartoonChangeExecAct::class.java)
            // The media is stored as a Serializable extra under the key that localMedia reads
            // back.
            intent.putExtra(StringDecoder.decode(""), media)
            context.startActivity(intent)
        }
    }
}
