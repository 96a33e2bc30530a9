/*
 * Base FrameLayout for watermark overlays. During construction it inflates a subclass layout into
 * itself, lets the subclass look up its child views, then records the content view. Subclasses
 * supply the layout and view ids and bind a WaterMarkViewBean. They can use shared helpers that
 * write bean fields into TextViews and show or hide each view by the bean's per-field switches. A
 * map keyed by view id keeps findViewById results until it is cleared.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import unnamed.StringDecoder

abstract class BaseWaterMarkView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val waterMarkViewBean : WaterMarkViewBean
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Filled only by getCachedView and emptied by clearViewCache.
     */
    val viewCache = mutableMapOf<Int, View>()

    lateinit var viewContent : View

    init {
        // Runs inside the constructor chain, so a subclass's initViews executes before that
        // subclass's own property initializers have run.
        initView()
    }

    private fun initView(){
        // Attaches the inflated layout as children of this view, so the findViewById calls that
        // follow can reach it.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        initViews()
        // Assigned only after initViews returns, so initViews must not read viewContent.
        viewContent = findViewById(getContentViewId())
    }


    abstract fun getLayoutId(): Int
    abstract fun getContentViewId(): Int
    abstract fun initViews()
    abstract fun bindData(bean: WaterMarkViewBean)

    // region 通用方法实现
    fun setTruncatedText(
        view: TextView,
        bean: WaterMarkViewBean,
        addEllipsisIfAge: Boolean = true
    ) {
        // A null name leaves the text null. A name over five characters is cut to its first five
        // plus a decoded suffix: always when addEllipsisIfAge is false, otherwise only when age is
        // non-empty and ageSwitch is on. For example, 'Alexandra' with age '3' shown becomes
        // 'Alexa' plus the suffix, and with age hidden it stays whole.
        val text = bean.name?.let { name ->
            if (name.length > 5) {
                if (addEllipsisIfAge) {
                    bean.age?.takeIf { it.isNotEmpty() && bean.ageSwitch }?.let {
                        "${name.subSequence(0, 5)}${StringDecoder.decode("")}"
                    } ?: name
                } else {
                    "${name.subSequence(0, 5)}${StringDecoder.decode("")}"
                }
            } else {
                name
            }
        }
        view.text = text
    }

    fun setPrefixedText(
        view: TextView,
        bean: WaterMarkViewBean,
        prefix: String = StringDecoder.decode("")
    ) {
        // Age is shown with the prefix only when it is non-empty and ageSwitch is on. In every
        // other case the view is hidden and its previous text is kept.
        bean.age?.takeIf { it.isNotEmpty() && bean.ageSwitch }?.let {
            view.text = "$prefix$it"
            view.visibility = View.VISIBLE
        } ?: run {
            view.visibility = View.GONE
        }
    }

    fun setCombinedText(
        view: TextView,
        bean: WaterMarkViewBean,
        includeWeek: Boolean = true
    ) {
        view.text = if (includeWeek) "${bean.date} ${bean.week}" else bean.date
    }

    fun setDualText(
        heightView: TextView,
        weightView: TextView,
        bean: WaterMarkViewBean,
        addUnits: Boolean = true,
        heightLabel: View? = null,
        weightLabel: View? = null
    ) {
        // Height and weight follow the same rules. Text is written only when that field's switch
        // is on. When a label view is passed, its visibility is toggled instead, and the value
        // view's own visibility is left unchanged.
        bean.let {
            if (it.heightSwitch) {
                heightView.text = if (addUnits) {
                    "${StringDecoder.decode("")}${it.height}${StringDecoder.decode("")}"
                } else {
                    "${it.height}${StringDecoder.decode("")}"
                }
                if (heightLabel == null) {
                    heightView.visibility = View.VISIBLE
                } else {
                    heightLabel.visibility = View.VISIBLE
                }
            } else {
                if (heightLabel == null) {
                    heightView.visibility = View.GONE
                } else {
                    heightLabel.visibility = View.GONE
                }
            }

            if (it.weightSwitch) {
                weightView.text = if (addUnits) {
                    "${StringDecoder.decode("")}${it.weight}${StringDecoder.decode("")}"
                } else {
                    "${it.weight}${StringDecoder.decode("")}"
                }
                if (weightLabel == null) {
                    weightView.visibility = View.VISIBLE
                } else {
                    weightLabel.visibility = View.VISIBLE
                }
            } else {
                if (weightLabel == null) {
                    weightView.visibility = View.GONE
                } else {
                    weightLabel.visibility = View.GONE
                }
            }
        }
    }

    fun setSequenceText(
        view: TextView,
        bean: WaterMarkViewBean
    ) {
        bean.content?.takeIf { it.isNotEmpty() && bean.contentSwitch }?.let {
            view.text = it
            view.visibility = View.VISIBLE
        } ?: run {
            view.visibility = View.GONE
        }
    }

    fun setLabeledText(
        view: TextView,
        bean: WaterMarkViewBean,
        label: View? = null
    ) {
        // As with height and weight, a passed label takes the visibility change in place of the
        // text view, and the text is only rewritten when sexSwitch is on.
        if (bean.sexSwitch) {
            view.text = "${StringDecoder.decode("")}${bean.sex}"
            if (label == null) {
                view.visibility = View.VISIBLE
            } else {
                label.visibility = View.VISIBLE
            }
        } else {
            if (label == null) {
                view.visibility = View.GONE
            } else {
                label.visibility = View.GONE
            }
        }
    }

    fun setLimitedText(
        view: TextView,
        bean: WaterMarkViewBean,
        addPrefix: Boolean = false,
        label: View? = null
    ) {
        // The view is hidden when city is null, empty or switched off, so the else branch only
        // ever sees a non-empty city.
        if (bean.city.isNullOrEmpty() || !bean.citySwitch) {
            if (label == null) {
                view.visibility = View.GONE
            } else {
                label.visibility = View.GONE
            }
        } else {
            var text = bean.city
            // A city over ten characters keeps its first ten plus a decoded suffix, so a
            // 14-character city becomes ten characters plus the suffix. The optional prefix is
            // added after the cut and never counts toward the ten.
            if (text!!.length > 10) {
                text = "${text.subSequence(0, 10)}${StringDecoder.decode("")}"
            }
            if (addPrefix) {
                text = "${StringDecoder.decode("")}$text"
            }
            view.text = text
            if (label == null) {
                view.visibility = View.VISIBLE
            } else {
                label.visibility = View.VISIBLE
            }
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
    open fun getCachedView(id: Int): View? {
        // On a miss the hierarchy is searched and only non-null results are stored, so an id that
        // isn't found is searched again on every call.
        return viewCache[id] ?: run {
            findViewById<View>(id)?.also { viewCache[id] = it }
        }
    }
}
