/*
 * Holds a two-sided flip card, an image for the front and text for the back, and is Parcelable so
 * it can be passed in an Intent or Bundle.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CardFlipBean implements Parcelable {
    private String cardImg;//   卡片正面卡通图
    private String cardText;//卡片背面文本

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public String getCardText() {
        return cardText;
    }

    public void setCardText(String cardText) {
        this.cardText = cardText;
    }

    public CardFlipBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardImg);
        dest.writeString(this.cardText);
    }

    /**
     * Reads the two strings in the order writeToParcel writes them; changing only one side would
     * put the text into cardImg and the image into cardText.
     */
    protected CardFlipBean(Parcel in) {
        this.cardImg = in.readString();
        this.cardText = in.readString();
    }

    public static final Creator<CardFlipBean> CREATOR = new Creator<CardFlipBean>() {
        @Override
        public CardFlipBean createFromParcel(Parcel source) {
            return new CardFlipBean(source);
        }

        @Override
        public CardFlipBean[] newArray(int size) {
            return new CardFlipBean[size];
        }
    };
}
