/*
 * One lesson question with its topic id, word and wordCN strings, image URL, key word, question
 * and answer parts, type, the right answer and its index, choice answers and exercise content.
 * writeToParcel and the Parcel constructor must walk the same sequence, which puts type and
 * rightAnswerIndex after the three single Parcelables rather than in declaration order. Single
 * nested objects go through writeParcelable, which records their class and needs a class loader to
 * read back. The two lists go through writeTypedList and each element type's CREATOR.
 */
package com.zendabex.student.ai.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LessonQuestion implements Parcelable {

    private String topicId;
    private String word;
    private String wordCN;
    private String imgUrl;
    private String keyWord;
    private QuestionOrAnswer question;
    private QuestionOrAnswer answer;
    private String type;
    /**
     * Starts at 0; nothing here checks it against the size of answers.
     */
    private int rightAnswerIndex;
    private ExerciseQuestionAnswer rightAnswer;
    private List<ChoiceAnswer> answers;
    private List<ExerciseQuestion> questionContent;

    public List<ExerciseQuestion> getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(List<ExerciseQuestion> questionContent) {
        this.questionContent = questionContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRightAnswerIndex() {
        return rightAnswerIndex;
    }

    public void setRightAnswerIndex(int rightAnswerIndex) {
        this.rightAnswerIndex = rightAnswerIndex;
    }

    public ExerciseQuestionAnswer getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(ExerciseQuestionAnswer rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public List<ChoiceAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<ChoiceAnswer> answers) {
        this.answers = answers;
    }

    public QuestionOrAnswer getQuestion() {
        return question;
    }

    public void setQuestion(QuestionOrAnswer question) {
        this.question = question;
    }

    public QuestionOrAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(QuestionOrAnswer answer) {
        this.answer = answer;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWordCN() {
        return wordCN;
    }

    public void setWordCN(String wordCN) {
        this.wordCN = wordCN;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public LessonQuestion() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeString(this.word);
        dest.writeString(this.wordCN);
        dest.writeString(this.imgUrl);
        dest.writeString(this.keyWord);
        // question, answer and rightAnswer are each written with their class name, so null is
        // allowed and comes back as null.
        dest.writeParcelable(this.question, flags);
        dest.writeParcelable(this.answer, flags);
        dest.writeParcelable(this.rightAnswer, flags);
        dest.writeString(this.type);
        dest.writeInt(this.rightAnswerIndex);
        // Typed lists store no class name per element, so every element is rebuilt through the
        // ChoiceAnswer or ExerciseQuestion CREATOR, even if a subclass was stored.
        dest.writeTypedList(this.answers);
        dest.writeTypedList(this.questionContent);
    }

    /**
     * Mirrors writeToParcel step for step; question and answer are read with QuestionOrAnswer's
     * loader and rightAnswer with ExerciseQuestionAnswer's loader, matching the types written
     * there.
     */
    protected LessonQuestion(Parcel in) {
        this.topicId = in.readString();
        this.word = in.readString();
        this.wordCN = in.readString();
        this.imgUrl = in.readString();
        this.keyWord = in.readString();
        this.question = in.readParcelable(QuestionOrAnswer.class.getClassLoader());
        this.answer = in.readParcelable(QuestionOrAnswer.class.getClassLoader());
        this.rightAnswer = in.readParcelable(ExerciseQuestionAnswer.class.getClassLoader());
        // type is read after the three Parcelables, not at its declared position, because that is
        // where writeToParcel put it.
        this.type = in.readString();
        this.rightAnswerIndex = in.readInt();
        this.answers = in.createTypedArrayList(ChoiceAnswer.CREATOR);
        this.questionContent = in.createTypedArrayList(ExerciseQuestion.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LessonQuestion> CREATOR = new Creator<LessonQuestion>() {
        @Override
        public LessonQuestion createFromParcel(Parcel source) {
            return new LessonQuestion(source);
        }

        @Override
        public LessonQuestion[] newArray(int size) {
            return new LessonQuestion[size];
        }
    };
}
