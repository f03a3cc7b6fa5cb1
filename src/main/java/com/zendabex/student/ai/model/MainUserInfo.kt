/*
 * Holds the user plus optional study data and parcels them. The study field is written inline
 * behind an int flag instead of as a nested Parcelable.
 */
package com.zendabex.student.ai.model

import android.os.Parcel
import android.os.Parcelable
import com.zendabex.student.ai.mvp.model.entity.UserInfo

data class MainUserInfo(
	var user:UserInfo?,
	var study:MainUserStudy? = null
):Parcelable{
	constructor(parcel: Parcel) : this(
		parcel.readParcelable<UserInfo>(MainUserInfo::class.java.classLoader),
		parcel.readInt().let { flag ->
			if (flag != 0) {
				MainUserStudy.CREATOR.createFromParcel(parcel)
			} else {
				null
			}
		}
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(user, flags)
		// The flag must go before the study fields, because the reader checks it first. For
		// example, a null study writes the user followed by 0.
		if (study != null) {
			parcel.writeInt(1)
			study!!.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<MainUserInfo> {
		override fun createFromParcel(parcel: Parcel): MainUserInfo {
			return MainUserInfo(parcel)
		}

		override fun newArray(size: Int): Array<MainUserInfo?> {
			return arrayOfNulls(size)
		}
	}
}
