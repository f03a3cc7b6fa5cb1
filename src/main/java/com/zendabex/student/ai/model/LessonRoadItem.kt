/*
 * Describes one lesson road entry by key, name and optional lesson data, and can be sent through
 * an Android Parcel. The fields are written and read in the fixed order key, name, userData.
 */
package com.zendabex.student.ai.model

import android.os.Parcel
import android.os.Parcelable
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonResp

data class LessonRoadItem(
    var key:String,
    var name:String,
    var userData:LessonResp?
):Parcelable {
    /**
     * The reads mirror writeToParcel. This class's loader is used to find the nested data class,
     * and `!!` fails if key or name is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(LessonRoadItem::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        // When userData is null, writeParcelable stores a null marker, so the reader gets null
        // back.
        parcel.writeParcelable(userData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LessonRoadItem> {
        override fun createFromParcel(parcel: Parcel): LessonRoadItem {
            return LessonRoadItem(parcel)
        }

        override fun newArray(size: Int): Array<LessonRoadItem?> {
            return arrayOfNulls(size)
        }
    }
}
