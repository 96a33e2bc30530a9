/*
 * Holds the position, size and colours of the surname on a last-name avatar material; it can be
 * serialized by kotlinx and passed through a Parcel.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/** Where and how the surname is drawn on a last-name avatar material. */
@Keep
@Serializable
data class LastNameAvatarInfo(
    var fontColor: String = "",
    var h: Int = 0,
    var shadowColor: String = "",
    var strokeColor: String = "",
    var strokeWidth: Int = 0,
    var w: Int = 0,
    var x: Int = 0,
    var y: Int = 0
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them (fontColor, h, shadowColor,
     * strokeColor, strokeWidth, w, x, y), so changing one side without the other shifts every
     * later value. A null string read back becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontColor)
        parcel.writeInt(h)
        parcel.writeString(shadowColor)
        parcel.writeString(strokeColor)
        parcel.writeInt(strokeWidth)
        parcel.writeInt(w)
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so that Android's Parcelable lookup finds it.
     */
    companion object CREATOR : Parcelable.Creator<LastNameAvatarInfo> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarInfo = LastNameAvatarInfo(parcel)
        override fun newArray(size: Int): Array<LastNameAvatarInfo?> = arrayOfNulls(size)
    }
}
