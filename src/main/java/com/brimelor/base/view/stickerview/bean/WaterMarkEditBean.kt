/*
 * Describes one editable watermark entry: style and editability flags, optional title and content
 * text, and a WaterMarkEditType.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

/**
 * switchStyle and contentString are var, so they can change after creation; all fields but type
 * have defaults.
 */
data class WaterMarkEditBean(
    var switchStyle: Boolean = true,
    val titleString: String? = null,
    var contentString: String? = null,
    val switchCan: Boolean = true,
    val type: WaterMarkEditType
) : Parcelable {

    // The type is not written to the parcel, so restoring from a parcel is not supported.
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        TODO(StringDecoder.decode(""))
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean is one byte, 1 or 0; the parcel constructor reads any nonzero byte back as
        // true.
        parcel.writeByte(if (switchStyle) 1 else 0)
        // A null string is written too and read back as null; order must match the parcel
        // constructor.
        parcel.writeString(titleString)
        parcel.writeString(contentString)
        parcel.writeByte(if (switchCan) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WaterMarkEditBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkEditBean {
            return WaterMarkEditBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkEditBean?> {
            return arrayOfNulls(size)
        }
    }
}
