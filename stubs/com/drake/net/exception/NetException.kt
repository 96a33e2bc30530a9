// Stand-in for the unserved library com.drake.net (Net): the exceptions a request can end with.
package com.drake.net.exception

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Base of every request failure; a failed connection is a plain NetException. */
open class NetException(
    val request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : IOException(message, cause)

/** The response could not be converted to the requested type. */
open class ConvertException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(response.request, message, cause)

/** The server answered with an error; [tag] carries whatever detail the thrower adds. */
open class ResponseException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null,
) : NetException(response.request, message, cause)

/** HTTP 4xx. */
open class RequestParamsException(response: Response, message: String? = null, cause: Throwable? = null) :
    ResponseException(response, message, cause)

/** HTTP 5xx. */
open class ServerResponseException(response: Response, message: String? = null, cause: Throwable? = null) :
    ResponseException(response, message, cause)
