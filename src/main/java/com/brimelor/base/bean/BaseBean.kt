/*
 * Abstract, serializable base for beans that carry wallpaper metadata, list paging, a bean type
 * and a cover ad type, all as mutable properties with defaults. It implements two ExecInfo members
 * by passing itself to ExecInfo.Defaults. It also derives an UnlockType from the VIP feature code.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.wallpaper.base.bean.AuthorBean
import java.io.Serializable
import unnamed.ExecInfo

@Keep
abstract class BaseBean : Serializable, ExecInfo {
    var wallpaperType: Int = 0
    var pageNo:Int = -1
    var wallpaperExposure: String? = ""
    var wallpaperIntentionPercent: String? = ""
    //1标签
    var primaryLabel: String? = ""
    //2标签
    var secondaryLabel: String? = ""
    var totalWpShowCntStd: String? = ""
    //积极率
    var totalSetWpInteRate: String? = ""
    var beanType: BeanType = BeanType.NONE
    var coverAdType: ListDataHelper.ListAdType = ListDataHelper.ListAdType.NULL
    /**
     * 特效标识
     */
    var effectCode: String? = ""
    override fun getExecAuthorPhoto(): AuthorBean? {
        return ExecInfo.Defaults.getExecAuthorPhoto(this)
    }
    override fun getExtName(): String {
        return ExecInfo.Defaults.getExtName(this)
    }
    /**
     * Maps the code from getExecVipFeatures(): 0 gives Advertise, 1 gives VIP, and any other
     * value, such as 2 or -1, gives Free.
     */
    fun unlockType(): UnlockType{
       return when (getExecVipFeatures()){
           0 ->{
               UnlockType.Advertise
           }
           1 ->{
               UnlockType.VIP
           }
           else ->{
               UnlockType.Free
           }
       }
    }
}
