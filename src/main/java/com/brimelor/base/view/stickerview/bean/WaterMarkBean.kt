/*
 * Describes a watermark by two Int values and a WaterMarkType, with Parcelable support that writes
 * only the two Ints.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

data class WaterMarkBean(
    val drawable: Int,
    val smallDrawable: Int,
    val type: WaterMarkType
) : Parcelable {
    // The type is not written to the parcel, so restoring from a parcel is not supported.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        TODO(StringDecoder.decode(""))
    )

    /**
     * Order matters: drawable then smallDrawable, matching the reads in the parcel constructor, so
     * both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawable)
        parcel.writeInt(smallDrawable)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the CREATOR field to rebuild instances; each call goes through the parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<WaterMarkBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkBean {
            return WaterMarkBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkBean?> {
            return arrayOfNulls(size)
        }
    }
}
