/*
 * Passes HeaderPair five Pairs of StringDecoder output; the fourth pair's value is the JSON body
 * built from urlSuffix.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject
import unnamed.HeaderPair
import unnamed.StringDecoder

// the request's pairs are plain kotlin Pairs
@Keep
data class BigDataCheckPhotoReq(
    val urlSuffix: String,
) : HeaderPair(
    Pair(StringDecoder.decode(""), StringDecoder.decode("")),
    Pair(StringDecoder.decode(""), StringDecoder.decode("")),
    Pair(StringDecoder.decode(""), StringDecoder.decode("")),
    Pair(StringDecoder.decode(""), buildRequestJson(urlSuffix)),
    Pair(StringDecoder.decode(""), StringDecoder.decode(""))
) {
    companion object {
        /**
         * Kept in the companion so it can run in the superclass constructor call, before the
         * instance exists. It puts the filename as the only element of a JSON array under one
         * decoded key, so "a.jpg" yields an object whose single field holds ["a.jpg"].
         */
        fun buildRequestJson(filename: String): String {
            val root = JSONObject()
            root.put(StringDecoder.decode(""), JSONArray().apply { put(filename) })
            return root.toString()
        }
    }
}
