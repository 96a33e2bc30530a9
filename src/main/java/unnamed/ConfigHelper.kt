package unnamed

import org.json.JSONObject

/** Resolves a setting by name: the value the saved server config gives it, else the name as given. */
object ConfigHelper {
    fun resolve(name: String): String = try {
        JSONObject(AppConfig.configJson()).optString(name, name).ifEmpty { name }
    } catch (e: Exception) {
        name
    }
}
