/*
 * Holds an avatar material's image URLs, name, nested info and VIP status, in a form that
 * kotlinx.serialization can handle and that Android can pass in a Parcel. The parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LastNameAvatarMaterial(
    var baseImgUrl: String = "",
    var info: LastNameAvatarInfo = LastNameAvatarInfo("", 0, "", "", 0, 0,0,0),
    var name: String = "",
    var resourceUrl: String = "",
    var thumbUrl: String = "",
    var vipStatus: Int = 0
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. A null string or info falls back to
     * the same empty defaults as the primary constructor.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readParcelable(LastNameAvatarInfo::class.java.classLoader) ?: LastNameAvatarInfo("", 0, "", "", 0,0, 0,0),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    /**
     * After info come three strings, then vipStatus. Changing this order breaks reading in the
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseImgUrl)
        parcel.writeParcelable(info, flags)
        parcel.writeString(name)
        parcel.writeString(resourceUrl)
        parcel.writeString(thumbUrl)
        parcel.writeInt(vipStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android's Parcelable framework looks up the creator by that name.
     */
    companion object CREATOR : Parcelable.Creator<LastNameAvatarMaterial> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarMaterial {
            return LastNameAvatarMaterial(parcel)
        }

        override fun newArray(size: Int): Array<LastNameAvatarMaterial?> {
            return arrayOfNulls(size)
        }
    }
}
