/*
 * Immutable pair of a sign number and a check status flag.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
 data class CheckOrderBean(
        val singNo:String,
        val checkStatus:Boolean){
    override fun toString(): String {
        // Replaces the generated data-class text, while equals and hashCode stay generated.
        return StringDecoder.decode("") + singNo + StringDecoder.decode("") + checkStatus + ")"
    }
}
