/*
 * Carries one graph entry, made of a URL, an id and a combination type, so it can pass between
 * Android components through a Parcel or be stored with kotlinx or Java serialization. The Parcel
 * constructor and writeToParcel must use the same field order: the string first, then the two
 * ints.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import unnamed.StringDecoder

@Serializable
data class PhToVodGraphDto(
    var graphUrl:String = "",
    var id:Int = 0,
    var combinType:Int = 0,
) : Parcelable, java.io.Serializable {
    override fun toString(): String {
        return "${StringDecoder.decode("")}$graphUrl${StringDecoder.decode("")}$id${StringDecoder.decode("")}$combinType)"
    }

    /**
     * Reads the fields back in the order writeToParcel writes them, and turns a null string into
     * an empty one.
     */
    constructor(parcel: Parcel) : this(
        (parcel.readString() ?: ""),
        (parcel.readInt()),
        (parcel.readInt())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(graphUrl)
        parcel.writeInt(id)
        parcel.writeInt(combinType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the companion named CREATOR to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PhToVodGraphDto> {
        override fun createFromParcel(parcel: Parcel): PhToVodGraphDto {
            return PhToVodGraphDto(parcel)
        }

        override fun newArray(size: Int): Array<PhToVodGraphDto?> {
            return arrayOfNulls(size)
        }
    }

}
