/*
 * Parcelable record of one intruder capture: file path, package name and a timestamp that defaults
 * to creation time. writeToParcel and CREATOR must keep the same field order; name and icon are
 * never parcelled, so a received copy has them null.
 */
package com.zennolix.applocker.lockapps.password.locker.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IntruderData(
    val id: Long = 0,
    val filePath: String,
    val packageName: String,
    val dateTime: Long = System.currentTimeMillis(),
    var isSelected: Boolean = false,
    val isShownFirstTime: Boolean = false,

):Parcelable {
    var name: String? = null

    var icon: Any? = null
    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(filePath)
        out.writeString(packageName)
        out.writeLong(dateTime)
        // Booleans go out as ints; createFromParcel treats any nonzero value as true.
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(if (isShownFirstTime) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntruderData> = object : Parcelable.Creator<IntruderData> {
            override fun createFromParcel(parcel: Parcel): IntruderData {
                // Reads in write order; a null filePath or packageName throws through the !!
                // checks.
                return IntruderData(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<IntruderData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
