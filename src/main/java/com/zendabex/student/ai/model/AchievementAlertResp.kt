/*
 * Parcels an alert type together with its details by writing the type string, followed by the
 * nested AlertInfoResp fields in the same parcel.
 */
package com.zendabex.student.ai.model

import android.os.Parcel
import android.os.Parcelable

data class AchievementAlertResp(var type: String, var param: AlertInfoResp) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type)
    param.writeToParcel(dest, 0)
  }

  companion object CREATOR : Parcelable.Creator<AchievementAlertResp> {
    override fun createFromParcel(parcel: Parcel): AchievementAlertResp {
      // Reads in write order: the type string first, then the nested fields. A null type string
      // makes the !! throw.
      return AchievementAlertResp(parcel.readString()!!, AlertInfoResp.CREATOR.createFromParcel(parcel))
    }

    override fun newArray(size: Int): Array<AchievementAlertResp?> {
      return arrayOfNulls(size)
    }
  }
}
