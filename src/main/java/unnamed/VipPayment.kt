/*
 * Holds mutable state for one VIP payment option: the activity, product, pay type, display text
 * and list position. An optional bean, callback and view helper are set after construction. The
 * companion serializes a bean type code and a value into a JSON string.
 */
package unnamed

import android.app.Activity

import com.brimelor.base.bean.BaseBean
import com.brimelor.base.bean.BeanType
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import org.json.JSONObject

class VipPayment(
    var activity: Activity,
    var product: VipProductBean,
    var payType: PayType = PayType.NONE,
) {
    var enabled: Boolean = true
    var title: String = ""
    var subtitle: String = ""
    /**
     * Starts at -1 until a position is assigned.
     */
    var position: Int = -1

    var bean: BaseBean? = null

    var callback: PayCallback? = null

    var helper: PayViewHelper? = null

    companion object {
        /**
         * Puts the type's code and the given value under two keys from StringDecoder, then returns
         * the object's text form.
         */
        fun toJsonString(type: BeanType, value: String): String {
            val json = JSONObject()
            json.put(StringDecoder.decode(""), type.code)
            json.put(StringDecoder.decode(""), value)
            return json.toString()
        }
    }

}
