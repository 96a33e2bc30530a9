// Stand-in for the unserved library com.drake.net (Net): the HTTP methods a request can use.
package com.drake.net.request

enum class Method { GET, POST }
