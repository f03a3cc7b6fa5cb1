/*
 * Describes one review road entry by key and name, with optional step data, and can be passed
 * through an Android Parcel. writeToParcel writes key, name, then userData, and the Parcel
 * constructor reads them back in that same order through CREATOR.
 */
package com.zendabex.student.ai.model

import android.os.Parcel
import android.os.Parcelable
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonStepResp

data class LessonReviewRoadItem(
    var key:String,
    var name:String,
    var userData:LessonStepResp?
):Parcelable {
    /**
     * The reads must keep the write order. The `!!` throws if a null string comes back, which
     * cannot happen for a parcel written by writeToParcel, because key and name are never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(LessonReviewRoadItem::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        // A null userData is written as a null marker and read back as null.
        parcel.writeParcelable(userData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LessonReviewRoadItem> {
        override fun createFromParcel(parcel: Parcel): LessonReviewRoadItem {
            return LessonReviewRoadItem(parcel)
        }

        override fun newArray(size: Int): Array<LessonReviewRoadItem?> {
            return arrayOfNulls(size)
        }
    }

}
