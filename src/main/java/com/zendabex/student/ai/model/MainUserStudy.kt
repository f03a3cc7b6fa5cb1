/*
 * Holds lesson, talk and time values, and writes them to and reads them from an Android Parcel as
 * two ints and then a long, in that fixed order.
 */
package com.zendabex.student.ai.model

import android.os.Parcel
import android.os.Parcelable

data class MainUserStudy(var lesson: Int = 0, var talk: Int = 0, var time: Long = 0) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lesson)
        parcel.writeInt(talk)
        parcel.writeLong(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MainUserStudy> {
        override fun createFromParcel(parcel: Parcel): MainUserStudy {
            // Reads the values in the same order that writeToParcel writes them. Kotlin evaluates
            // the arguments left to right, so the first int goes to lesson and the second to talk.
            return MainUserStudy(parcel.readInt(), parcel.readInt(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<MainUserStudy?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainUserStudy> = Creator()
    }
}
