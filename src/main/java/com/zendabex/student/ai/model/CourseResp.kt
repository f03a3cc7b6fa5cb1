/*
 * Carries lesson, sentence and word counts, a paid state and three done flags, and implements
 * Parcelable so Android can pass instances between components.
 */
package com.zendabex.student.ai.model

import android.os.Parcel
import android.os.Parcelable

class CourseResp(var courseLesson: Int,var lessonCount: Int,var sentenceCount: Int ,var wordCount: Int,var paidState: Int,
              var midReviewDone:Boolean,var reviewDone: Boolean,var testDone: Boolean) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them: five ints, then three bytes,
     * where any byte other than zero means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(courseLesson)
        parcel.writeInt(lessonCount)
        parcel.writeInt( sentenceCount)
        parcel.writeInt( wordCount)
        parcel.writeInt(paidState)
        // Each Boolean goes out as one byte, 1 or 0, matching the reads in the Parcel constructor.
        parcel.writeByte(if (midReviewDone) 1 else 0)
        parcel.writeByte(if (reviewDone) 1 else 0)
        parcel.writeByte(if (testDone) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to rebuild instances, and newArray returns
     * a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<CourseResp> {
        override fun createFromParcel(parcel: Parcel): CourseResp {
            return CourseResp(parcel)
        }

        override fun newArray(size: Int): Array<CourseResp?> {
            return arrayOfNulls(size)
        }
    }

}
