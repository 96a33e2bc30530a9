/*
 * Sends launch requests, each with an empty JSON body, through
 * BaseApiClient.sendRequestWithOption. createToken turns the endpoint into the loader's name, and
 * the caller's JsonCallback receives the reply.
 */
package unnamed

import org.json.JSONObject

/** The launch requests: ad switch, app config and the home tabs, each an empty JSON post. */
class SocketRequestSender : BaseApiClient() {

    override fun getChannel() = StringDecoder.decode("")

    private val endpointAdSwitch = StringDecoder.decode("")
    private val endpointAppConfig = StringDecoder.decode("")
    private val endpointMainTab = StringDecoder.decode("")

    fun fetchAdSwitch(callback: HttpJsonLoader.JsonCallback) = fetch(endpointAdSwitch, callback)

    fun fetchAppConfig(callback: HttpJsonLoader.JsonCallback) = fetch(endpointAppConfig, callback)

    fun fetchMainTab(callback: HttpJsonLoader.JsonCallback) = fetch(endpointMainTab, callback)

    /**
     * Shared by the three fetches; each call builds new LoaderOptions and a new empty JSONObject,
     * so requests share no state.
     */
    private fun fetch(endpoint: String, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().withName(createToken(endpoint)).withBody(JSONObject()).withCallback(callback),
            true
        )
    }
}
