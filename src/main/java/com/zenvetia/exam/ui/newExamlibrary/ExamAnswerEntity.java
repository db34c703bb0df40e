/*
 * Holds one answer to one question and converts it either to JSON for a request body or to a
 * Parcel for passing between Android components. toJsonArray walks a list and hands each element
 * to toJson. The Parcel constructor reads the six fields back in the same order that writeToParcel
 * writes them. Equality and hash use only questionId, so two answers to the same question count as
 * equal whatever their content.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamAnswerEntity implements Parcelable{
    private int questionId;
    private String questionType;
    private int questionSubId;
    private String answer;
    private int answerTime;
    private int sequence;

    /**
     * A null list gives an empty array; otherwise the array keeps list order, and a null element
     * becomes an empty JSON object through toJson.
     */
    public static JSONArray toJsonArray(List<ExamAnswerEntity> answerEntityList, boolean isEvaluationCenter) {
        JSONArray answerJson = new JSONArray();
        if (answerEntityList == null) {
            return answerJson;
        }
        int i = 0;
        final int size = answerEntityList.size();
        if (size >= 1) {
            while (i < size) {
                answerJson.put(toJson(answerEntityList.get(i)));
                i++;
            }
        }

        return answerJson;
    }

    /**
     * Builds the object key by key; if a put throws, the catch prints the trace and the object is
     * returned with only the keys added before the failure.
     */
    public static JSONObject toJson(ExamAnswerEntity answerEntity) {
        JSONObject answerJson = new JSONObject();
        if(answerEntity == null) {
            return answerJson;
        }
        try {
            answerJson.put("questionId", answerEntity.questionId);
            // A null questionType or answer leaves its key out, because org.json's put removes the
            // name when the value is null.
            answerJson.put("questionType", answerEntity.questionType);
            // A questionSubId of 0 is treated as absent: with 0 the key is omitted entirely, and
            // with 5 it is written as 5.
            if(answerEntity.questionSubId !=0) {
                answerJson.put("questionSubId", answerEntity.questionSubId);
            }
            answerJson.put("sequence", answerEntity.sequence);
            answerJson.put("answer", answerEntity.answer);
            answerJson.put("answerTime", answerEntity.answerTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return answerJson;
    }

    public ExamAnswerEntity() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: int, String, int, String, int, int.
     * Changing one side without the other shifts every later field.
     */
    protected ExamAnswerEntity(Parcel in) {
        questionId = in.readInt();
        questionType = in.readString();
        questionSubId = in.readInt();
        answer = in.readString();
        answerTime = in.readInt();
        sequence = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel,
     * including the elements of ExamAnswerRequest's list.
     */
    public static final Creator<ExamAnswerEntity> CREATOR = new Creator<ExamAnswerEntity>() {
        @Override
        public ExamAnswerEntity createFromParcel(Parcel in) {
            return new ExamAnswerEntity(in);
        }

        @Override
        public ExamAnswerEntity[] newArray(int size) {
            return new ExamAnswerEntity[size];
        }
    };

    public String getAnswer() {
        return answer;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionSubId(int questionSubId) {
        this.questionSubId = questionSubId;
    }

    public int getQuestionSubId() {
        return questionSubId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getQuestionType() {
        return questionType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // an ExamAnswerEntity.
        if (o == null || ExamAnswerEntity.class != o.getClass()) return false;

        ExamAnswerEntity entity = (ExamAnswerEntity) o;

        // Only questionId counts: answers with different text or sequence are equal if they share
        // questionId, and hashCode returns that same id so the two stay consistent.
        return questionId == entity.questionId;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public int hashCode() {
        return questionId;
    }

    @Override
    public String toString() {
        return "ExamAnswerEntity{" +
                "questionId=" + questionId +
                ", questionType='" + questionType + '\'' +
                ", questionSubId=" + questionSubId +
                ", answer='" + answer + '\'' +
                ", answerTime=" + answerTime +
                ", sequence=" + sequence +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeString(questionType);
        dest.writeInt(questionSubId);
        dest.writeString(answer);
        dest.writeInt(answerTime);
        dest.writeInt(sequence);
    }
}
