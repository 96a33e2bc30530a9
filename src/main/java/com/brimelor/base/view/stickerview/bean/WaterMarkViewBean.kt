package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

/**
 * Holds watermark text values, most paired with a Boolean display switch that defaults to true;
 * city and address share citySwitch, date and week share dateSwitch, and bid has no switch.
 * waterMarkType has no default, so every construction must supply it. dateSwitch and nameSwitch
 * are val, so changing them needs copy().
 */
data class WaterMarkViewBean(
    val bid: String? = null,
    var height: String? = null,
    var heightSwitch: Boolean = true,
    var weight: String? = null,
    var weightSwitch: Boolean = true,
    var city: String? = null,
    var address: String? = null,
    var citySwitch: Boolean = true,
    var date: String? = null,
    val dateSwitch: Boolean = true,
    var week: String? = null,
    var age: String? = null,
    var ageSwitch: Boolean = true,
    var sex: String? = null,
    var sexSwitch: Boolean = true,
    var name: String? = null,
    val nameSwitch : Boolean = true,
    var content: String? = null,
    var contentSwitch: Boolean = true,
    val waterMarkType: WaterMarkType)  : Parcelable{
    /**
     * Reads values in exactly the order writeToParcel writes them, so reordering or adding a field
     * in one must be mirrored in the other or later fields shift. Each Boolean is stored as one
     * byte, and any non-zero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        // waterMarkType is not written to the parcel
        TODO(StringDecoder.decode(""))
    )

    /**
     * Writes 19 values: 11 nullable strings and 8 switches encoded as 1 or 0. flags is not
     * consulted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bid)
        parcel.writeString(height)
        parcel.writeByte(if (heightSwitch) 1 else 0)
        parcel.writeString(weight)
        parcel.writeByte(if (weightSwitch) 1 else 0)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeByte(if (citySwitch) 1 else 0)
        parcel.writeString(date)
        parcel.writeByte(if (dateSwitch) 1 else 0)
        parcel.writeString(week)
        parcel.writeString(age)
        parcel.writeByte(if (ageSwitch) 1 else 0)
        parcel.writeString(sex)
        parcel.writeByte(if (sexSwitch) 1 else 0)
        parcel.writeString(name)
        parcel.writeByte(if (nameSwitch) 1 else 0)
        parcel.writeString(content)
        parcel.writeByte(if (contentSwitch) 1 else 0)
    }

    /**
     * Returning 0 reports that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds one string by putting a label from StringDecoder before each property in declaration
     * order, waterMarkType included, and closing with ")". Null strings appear as "null" through
     * string concatenation.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + bid +
                StringDecoder.decode("") + height +
                StringDecoder.decode("") + heightSwitch +
                StringDecoder.decode("") + weight +
                StringDecoder.decode("") + weightSwitch +
                StringDecoder.decode("") + city +
                StringDecoder.decode("") + address +
                StringDecoder.decode("") + citySwitch +
                StringDecoder.decode("") + date +
                StringDecoder.decode("") + dateSwitch +
                StringDecoder.decode("") + week +
                StringDecoder.decode("") + age +
                StringDecoder.decode("") + ageSwitch +
                StringDecoder.decode("") + sex +
                StringDecoder.decode("") + sexSwitch +
                StringDecoder.decode("") + name +
                StringDecoder.decode("") + nameSwitch +
                StringDecoder.decode("") + content +
                StringDecoder.decode("") + contentSwitch +
                StringDecoder.decode("") + waterMarkType + ")"
    }

    /**
     * The companion is named CREATOR so Android finds it as the class's static CREATOR field when
     * unparcelling; each object is rebuilt through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<WaterMarkViewBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkViewBean {
            return WaterMarkViewBean(parcel)
        }

        /**
         * Gives the framework an all-null array of the requested size to fill.
         */
        override fun newArray(size: Int): Array<WaterMarkViewBean?> {
            return arrayOfNulls(size)
        }
    }

}
