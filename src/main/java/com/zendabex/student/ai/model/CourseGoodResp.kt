/*
 * Describes one course product and passes it through Android Parcels with hand-written
 * serialization. writeToParcel and the nested Creator must write and read the same twelve fields
 * in the same order, because a Parcel is read by position. A field added to one must be added to
 * the other at the same place. CREATOR exposes the Creator under the static name Android looks up.
 */
package com.zendabex.student.ai.model

import android.os.Parcel
import android.os.Parcelable

data class CourseGoodResp(
    var goods_id: String? = null, //商品id
    var name: String? = null, //商品名称
    var subtitle: String? = null, //商品子名称
    var price: Long = 0, //售价
    var origin_price: Long = 0, //原价
    var lesson_count: Int = 0, //课程数
    var can_buy: Boolean = false, //是否可售卖
    var tag: String? = null, //推荐标签
    var sort: Int = 0, //排序
    var info_url: String? = null, //商品信息
    var cover: String? = null, //商品封面图
    var book_count: Int = 0
):Parcelable{
    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goods_id)
        parcel.writeString(name)
        parcel.writeString(subtitle)
        parcel.writeLong(price)
        parcel.writeLong(origin_price)
        parcel.writeInt(lesson_count)
        // The Boolean is written as an int: true gives 1 and false gives 0.
        parcel.writeInt(if (can_buy) 1 else 0)
        parcel.writeString(tag)
        parcel.writeInt(sort)
        parcel.writeString(info_url)
        parcel.writeString(cover)
        parcel.writeInt(book_count)
    }

    class Creator : Parcelable.Creator<CourseGoodResp> {
        override fun createFromParcel(parcel: Parcel): CourseGoodResp {
            // Starts from the defaults, then overwrites each field in write order.
            val resp = CourseGoodResp()
            resp.goods_id = parcel.readString()
            resp.name = parcel.readString()
            resp.subtitle = parcel.readString()
            resp.price = parcel.readLong()
            resp.origin_price = parcel.readLong()
            resp.lesson_count = parcel.readInt()
            // Any nonzero int reads back as true.
            resp.can_buy = parcel.readInt() != 0
            resp.tag = parcel.readString()
            resp.sort = parcel.readInt()
            resp.info_url = parcel.readString()
            resp.cover = parcel.readString()
            resp.book_count = parcel.readInt()
            return resp
        }

        override fun newArray(size: Int): Array<CourseGoodResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, not a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CourseGoodResp> = Creator()
    }
}
