/*
 * Record-style watermark view. At construction it fetches seven TextViews from the water_record
 * layout and passes the constructor's bean to setViewData, which bindData also calls for later
 * beans. View caching uses its own map, recordViewCache, in place of the base one.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

class RecordWaterView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkViewBean: WaterMarkViewBean
) : BaseWaterMarkView(context, attrs, defStyleAttr, waterMarkViewBean) {

    private lateinit var dateView : TextView
    private lateinit var babyNameView : TextView
    private lateinit var ageView : TextView
    private lateinit var heightView : TextView
    private lateinit var weightView : TextView
    private lateinit var locationView : TextView
    private lateinit var diaryView : TextView

    // region 通用视图缓存
    private val recordViewCache = mutableMapOf<Int, View>()



    override fun getLayoutId() = R.layout.water_record

    override fun getContentViewId() = R.id.llContent

    /**
     * Called from the base class init block, while the object is still being constructed.
     */
    override fun initViews() {

        // 初始化视图
        dateView = findViewById(R.id.tvDate)
        babyNameView = findViewById(R.id.tvBabyName)
        ageView = findViewById(R.id.tvBabyAge)
        heightView = findViewById(R.id.tvBabyHeight)
        weightView = findViewById(R.id.tvBabyWeight)
        locationView = findViewById(R.id.tvLocation)
        diaryView = findViewById(R.id.tvDiary)


        // Runs before recordViewCache is initialized, so setViewData must not touch that map on
        // this first call.
        setViewData(waterMarkViewBean)
    }



    override fun bindData(bean: WaterMarkViewBean) {
        setViewData(bean)
    }

    private fun setViewData(bean: WaterMarkViewBean){
    }

    /**
     * Empties only recordViewCache and leaves the base viewCache unchanged.
     */
    override fun clearViewCache() {
        recordViewCache.clear()
    }


    /**
     * Uses the same lookup-then-store steps as the base version, but keeps its results in
     * recordViewCache, separate from the base map.
     */
    override fun getCachedView(id: Int): View? {
        return recordViewCache[id] ?: run {
            findViewById<View>(id)?.also { recordViewCache[id] = it }
        }
    }
}
