package unnamed

/**
 * Per-language tables (language code → text) behind AppPreferences.localizedName,
 * localizedSubtitle and localizedDescription; each holds at least the default entry.
 */
object LookupTables {

    private val activeMap: HashMap<String, String> = hashMapOf(
        StringDecoder.decode("") to StringDecoder.decode("")
    )

    private val secondaryMap: HashMap<String, String> = hashMapOf(
        StringDecoder.decode("") to StringDecoder.decode("")
    )

    private val primaryMap: HashMap<String, String> = hashMapOf(
        StringDecoder.decode("") to StringDecoder.decode("")
    )

    fun getActiveMap(): HashMap<String, String> = activeMap

    fun getSecondaryMap(): HashMap<String, String> = secondaryMap

    fun getPrimaryMap(): HashMap<String, String> = primaryMap
}
