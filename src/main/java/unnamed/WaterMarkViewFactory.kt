/*
 * Builds a watermark view from a WaterMarkViewBean, choosing the view class by the bean's
 * watermark type.
 */
package unnamed

import android.content.Context
import com.brimelor.base.view.stickerview.bean.WaterMarkType
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView
import com.brimelor.base.view.stickerview.watermark.RecordWaterView

object WaterMarkViewFactory {

    /**
     * Decoded once at object initialization and exposed as a static field to Java callers through
     * JvmField.
     */
    @JvmField
    val defaultText: String = StringDecoder.decode("")
    @JvmField
    val fallbackText: String = StringDecoder.decode("")

    /**
     * 根据传入的水印视图的信息创建一个水印视图。
     *
     * @param context 上下文
     * @param waterMarkViewBean 水印视图信息
     * @return 返回一个创建的水印视图
     */
    fun createView(context: Context, waterMarkViewBean: WaterMarkViewBean): BaseWaterMarkView {
        // 根据水印类型选择创建不同类型的水印视图
        return when (waterMarkViewBean.waterMarkType) {
            // Both branches build a RecordWaterView from the same arguments; the else branch only
            // adds a log of the unhandled type after a decoded prefix, so unknown types still get
            // a view instead of failing.
            WaterMarkType.BABY_GROWTH_RECORD_TYPE -> {
                // 创建宝贝成长记录水印视图
                RecordWaterView(context, null, 0, waterMarkViewBean)
            }

            else -> {
                // 记录未处理的水印类型
                LogUtils.logError(StringDecoder.decode("") + waterMarkViewBean.waterMarkType)
                // 默认创建记录水印视图
                RecordWaterView(context, null, 0, waterMarkViewBean)
            }
        }
    }
}
