/*
 * JSON helpers built on one lazily created shared Gson instance, plus small Group and Context view
 * utilities.
 */
package com.brimelor.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringDecoder
import java.util.ArrayList

private val gsonHolder: Gson by lazy { Gson() }

val gson get() = gsonHolder

inline fun <reified T> fromJson2(json: String): T {
    // The anonymous TypeToken subclass keeps T's full generic type, so fromJson2<List<Foo>> gets
    // Foo elements rather than raw maps.
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson(json, type)
}

fun Any.toJson2(): String = gson.toJson(this)




/******************************Gson*************************************/

inline fun <reified T> JSONObject.parseObject(): T? {
    // optString yields an empty string when the decoded key is missing; T::class.java carries no
    // generic arguments.
    val json = optString(StringDecoder.decode(""))
    return GsonUtils.fromJson(json, T::class.java)
}

inline fun <reified T> JSONObject.parseList(): ArrayList<T> {
    val json = optString(StringDecoder.decode(""))
    // getListType wraps T in a list type so each array element is read as T.
    return GsonUtils.fromJson(json, GsonUtils.getListType(T::class.java))
}


fun Group.setGroupClickListener(listener: View.OnClickListener) {
    // Every referenced id is looked up from the root view, so all member views share the one
    // listener.
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

// 获取dimension对应的像素值
fun Context.getDimenPixelSize(id: Int) = resources.getDimensionPixelSize(id)
