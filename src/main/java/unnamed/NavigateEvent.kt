package unnamed

import androidx.annotation.Keep
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * 切换到主页中类名为 [fragmentClassName] 的页签，[args] 为该页要选中的功能场景
 */
@Keep
class NavigateEvent(val fragmentClassName: String, val args: FunctionScene? = null)
