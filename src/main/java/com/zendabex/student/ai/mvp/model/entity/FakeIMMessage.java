/*
 * Models one message in a simulated chat used for exercises. It holds who sent the message, its
 * text with a Chinese version and audio, the user's star rating and an optional hint. A question
 * message also holds the answer options, the correct answer and a count of the replies given. The
 * message type's ordinal serves both as the adapter view type and as its stored form in the
 * parcel. writeToParcel and the parcel constructor must handle the fields in one shared order.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FakeIMMessage implements MultiItemEntity, Parcelable {

    private MessageType messageType;//消息类型
    private String avatar;//头像
    private String message;//消息內容
    /**
     * Display-only styled text; it is not written to the parcel, so a message restored from a
     * parcel has it null.
     */
    private Spannable spannableMessage;
    private String messageCN;//消息中文内容
    private String audio;//消息音频
    private int star = -1;//用户回答星级，-1未回答
    private boolean showHint;//是否显示提示
    private String hintText;//提示内容

    private List<ChoiceAnswer> answerList;//选项
    private int rightAnswerIndex;//正确答案索引
    private ExerciseQuestionAnswer rightAnswer;//正确答案
    /**
     * Starts at 0 and, like every other int here, survives parcelling, so a restored message keeps
     * the number of replies counted so far.
     */
    private int answerCount = 0;//已经回复的答案个数

    public Spannable getSpannableMessage() {
        return spannableMessage;
    }

    public void setSpannableMessage(Spannable spannableMessage) {
        this.spannableMessage = spannableMessage;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getRightAnswerIndex() {
        return rightAnswerIndex;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setRightAnswerIndex(int rightAnswerIndex) {
        this.rightAnswerIndex = rightAnswerIndex;
    }

    public List<ChoiceAnswer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<ChoiceAnswer> answerList) {
        this.answerList = answerList;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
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

    public String getMessageCN() {
        return messageCN;
    }

    public void setMessageCN(String messageCN) {
        this.messageCN = messageCN;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public ExerciseQuestionAnswer getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(ExerciseQuestionAnswer rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    /**
     * Requires messageType to be set, because ordinal() is called on it directly. Since view types
     * come from the ordinal, the adapter's layouts must be registered under those same numbers.
     */
    @Override
    public int getItemType() {
        return getMessageType().ordinal();
    }

    public FakeIMMessage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null messageType is written as -1 and read back as null; any other type is stored as
        // its ordinal, so both ends rely on the same MessageType constant order.
        dest.writeInt(this.messageType == null ? -1 : this.messageType.ordinal());
        dest.writeString(this.avatar);
        dest.writeString(this.message);
        dest.writeString(this.messageCN);
        dest.writeString(this.audio);
        dest.writeInt(this.star);
        // showHint is written as a byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.showHint ? (byte) 1 : (byte) 0);
        dest.writeString(this.hintText);
        dest.writeInt(this.rightAnswerIndex);
        // rightAnswer is written before answerList here, although the fields are declared the
        // other way round; the constructor reads them in this written order.
        dest.writeParcelable(this.rightAnswer, flags);
        dest.writeTypedList(this.answerList);
        dest.writeInt(this.answerCount);
    }

    protected FakeIMMessage(Parcel in) {
        int tmpMessageType = in.readInt();
        this.messageType = tmpMessageType == -1 ? null : MessageType.values()[tmpMessageType];
        this.avatar = in.readString();
        this.message = in.readString();
        this.messageCN = in.readString();
        this.audio = in.readString();
        this.star = in.readInt();
        this.showHint = in.readByte() != 0;
        this.hintText = in.readString();
        this.rightAnswerIndex = in.readInt();
        this.rightAnswer = in.readParcelable(ExerciseQuestionAnswer.class.getClassLoader());
        this.answerList = in.createTypedArrayList(ChoiceAnswer.CREATOR);
        this.answerCount = in.readInt();
    }

    public static final Creator<FakeIMMessage> CREATOR = new Creator<FakeIMMessage>() {
        @Override
        public FakeIMMessage createFromParcel(Parcel source) {
            return new FakeIMMessage(source);
        }

        @Override
        public FakeIMMessage[] newArray(int size) {
            return new FakeIMMessage[size];
        }
    };
}
