package unnamed

/**
 * Where the app's servers are. The addresses are the app's hidden ones; the one setting
 * [SERVER_PROPERTY] (a Java system property, empty by default) points all of them at another
 * server, e.g. `-Dapp.server=http://127.0.0.1:8080/` for a server on this machine (the app joins its paths
 * onto it as they are).
 */
object HostConfig {

    const val SERVER_PROPERTY = "app.server"

    /** Base address of the Net (drake) requests. */
    fun baseUrl(): String = resolve(StringDecoder.decode(""))

    /** [address] unless [SERVER_PROPERTY] names another server. */
    fun resolve(address: String): String = System.getProperty(SERVER_PROPERTY, "").trim().ifEmpty { address }
}
