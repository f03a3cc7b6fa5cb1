/*
 * Address record that Android can pass through a Parcel: writeToParcel writes the fields and
 * Creator reads them back in the same order, so both must change together.
 */
package com.zendabex.student.ai.model

import android.os.Parcel
import android.os.Parcelable

class UserAddressResp(
    var id: Long? = null,
    var name: String? = null,
    var phone: String? = null,
    var region: String? = null,
    var address: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeLong needs a non-null value, so a 1 or 0 flag is written first to mark whether id
        // follows.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(region)
        parcel.writeString(address)
    }

    class Creator : Parcelable.Creator<UserAddressResp> {
        override fun createFromParcel(parcel: Parcel): UserAddressResp {
            // A zero flag gives a null id without reading a long, which keeps the following reads
            // aligned.
            val id = if (parcel.readInt() != 0) parcel.readLong() else null
            val name = parcel.readString()
            val phone = parcel.readString()
            val region = parcel.readString()
            val address = parcel.readString()

            return UserAddressResp(id, name, phone, region, address)
        }

        override fun newArray(size: Int): Array<UserAddressResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAddressResp> = Creator()
    }
}
