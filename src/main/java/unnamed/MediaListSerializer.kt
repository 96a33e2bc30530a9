package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia

/** Turns a list of picked photos into text (an intent extra) and back. */
object MediaListSerializer {

    private val gson = Gson()

    fun serialize(media: List<LocalMedia>): String = gson.toJson(media)

    fun deserialize(text: String): List<LocalMedia> {
        if (text.isEmpty()) return emptyList()
        return try {
            gson.fromJson<List<LocalMedia>>(text, object : TypeToken<List<LocalMedia>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
