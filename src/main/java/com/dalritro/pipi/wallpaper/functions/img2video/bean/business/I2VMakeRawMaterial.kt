package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem

/**
 * What a making task is built from: the picked photos and the template. [type] is SAMPLE when
 * every photo is one of the template's sample photos ([imageUrl] joined), else CUSTOM.
 */
data class I2VMakeRawMaterial(
    val type: Type,
    val imageUrl: String,
    val mediaList: List<LocalMedia>,
    val listItem: I2VListItem
) : Parcelable {

    enum class Type { SAMPLE, CUSTOM }

    constructor(parcel: Parcel) : this(
        Type.valueOf(parcel.readString() ?: Type.CUSTOM.name),
        parcel.readString() ?: "",
        parcel.readSerializable() as ArrayList<LocalMedia>,
        parcel.readSerializable() as I2VListItem
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(imageUrl)
        parcel.writeSerializable(ArrayList(mediaList))
        parcel.writeSerializable(listItem)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<I2VMakeRawMaterial> {
        override fun createFromParcel(parcel: Parcel): I2VMakeRawMaterial = I2VMakeRawMaterial(parcel)
        override fun newArray(size: Int): Array<I2VMakeRawMaterial?> = arrayOfNulls(size)
    }
}
