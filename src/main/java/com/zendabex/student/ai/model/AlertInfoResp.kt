/*
 * Holds alert details and writes them to a Parcel field by field. The nullable time is encoded
 * with a leading int flag.
 */
package com.zendabex.student.ai.model

import android.os.Parcel
import android.os.Parcelable

class AlertInfoResp(
  var id: String? = null,
  var course: String? = null,
  var part: Int = 0,
  var star: Int = 0,
  var time: Long? = null) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(course)
    dest.writeInt(part)
    dest.writeInt(star)
    // A 1 flag precedes the time and a 0 flag means null. createFromParcel reads the flag before
    // deciding whether to read a long.
    if (time != null) {
      dest.writeInt(1)
      dest.writeLong(time!!)
    } else {
      dest.writeInt(0)
    }
  }

  override fun describeContents(): Int { return 0 }

  companion object CREATOR : Parcelable.Creator<AlertInfoResp> {
    override fun createFromParcel(parcel: Parcel): AlertInfoResp {
      // Arguments are evaluated left to right, so the reads match the write order: id, course,
      // part, star, flag, then time.
      return AlertInfoResp(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readLong() else null
      )
    }

    override fun newArray(size: Int): Array<AlertInfoResp?> {
      return arrayOfNulls(size)
    }
  }
}
