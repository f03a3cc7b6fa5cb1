/*
 * Holds one chat-style line for an acting exercise: its message type, avatars, text and the star
 * rating of the user's reply. The message type's ordinal serves both as the adapter view type and
 * as its stored form in the parcel. Fields are written to and read from an Android Parcel in one
 * fixed order, so the object can be passed between components.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ActingMessage implements MultiItemEntity, Parcelable {

    private MessageType messageType;//消息类型
    private String roleAvatar;//角色头像
    private String avatar;//头像
    private String message;//消息內容
    /**
     * Styled form of the message for display; it is not written to the parcel, so a copy rebuilt
     * from a parcel has it null.
     */
    private Spannable spannableMessage;
    private int star = -1;//用户回答星级，-1未回答

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public String getRoleAvatar() {
        return roleAvatar;
    }

    public void setRoleAvatar(String roleAvatar) {
        this.roleAvatar = roleAvatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Spannable getSpannableMessage() {
        return spannableMessage;
    }

    public void setSpannableMessage(Spannable spannableMessage) {
        this.spannableMessage = spannableMessage;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    /**
     * messageType must be set before a multi-type adapter calls this, because ordinal() is read
     * from it directly; reordering the MessageType constants changes the view type numbers.
     */
    @Override
    public int getItemType() {
        return getMessageType().ordinal();
    }

    public ActingMessage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is stored as -1, which the parcel constructor turns back into null; any
        // other type is stored as its ordinal, so the third constant is written as 2.
        dest.writeInt(this.messageType == null ? -1 : this.messageType.ordinal());
        dest.writeString(this.roleAvatar);
        dest.writeString(this.avatar);
        dest.writeString(this.message);
        dest.writeInt(this.star);
    }

    protected ActingMessage(Parcel in) {
        int tmpMessageType = in.readInt();
        this.messageType = tmpMessageType == -1 ? null : MessageType.values()[tmpMessageType];
        this.roleAvatar = in.readString();
        this.avatar = in.readString();
        this.message = in.readString();
        this.star = in.readInt();
    }

    public static final Creator<ActingMessage> CREATOR = new Creator<ActingMessage>() {
        @Override
        public ActingMessage createFromParcel(Parcel source) {
            return new ActingMessage(source);
        }

        @Override
        public ActingMessage[] newArray(int size) {
            return new ActingMessage[size];
        }
    };
}
