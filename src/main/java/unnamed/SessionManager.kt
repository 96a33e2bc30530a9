package unnamed

import com.blankj.utilcode.util.AppUtils
import org.json.JSONObject

/** The app's request session: the common headers sent with every request to the app's servers. */
object SessionManager {

    class Session(val headers: JSONObject?)

    fun currentSession(): Session = Session(
        JSONObject()
            .put("package", AppUtils.getAppPackageName())
            .put("version_name", AppUtils.getAppVersionName())
            .put("version_code", AppUtils.getAppVersionCode())
    )
}
