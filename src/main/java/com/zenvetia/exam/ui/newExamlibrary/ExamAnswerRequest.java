/*
 * Groups a student id, a record id and a list of ExamAnswerEntity answers into one Parcelable
 * request. writeToParcel and the Parcel constructor handle the fields in the same order, and the
 * list is carried through ExamAnswerEntity's own CREATOR. Unlike ExamAnswerEntity, equality and
 * hash here cover all three fields.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExamAnswerRequest implements Parcelable {

    private String studentId;
    private int recordId;
    private List<ExamAnswerEntity> answerList;

    public ExamAnswerRequest() {
    }

    protected ExamAnswerRequest(Parcel in) {
        studentId = in.readString();
        recordId = in.readInt();
        // createTypedArrayList rebuilds each element with ExamAnswerEntity.CREATOR; a list that
        // writeTypedList wrote as null comes back null.
        answerList = in.createTypedArrayList(ExamAnswerEntity.CREATOR);
    }

    public static final Creator<ExamAnswerRequest> CREATOR = new Creator<ExamAnswerRequest>() {
        @Override
        public ExamAnswerRequest createFromParcel(Parcel in) {
            return new ExamAnswerRequest(in);
        }

        @Override
        public ExamAnswerRequest[] newArray(int size) {
            return new ExamAnswerRequest[size];
        }
    };

    public List<ExamAnswerEntity> getAnswerList() {
        return answerList;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setAnswerList(List<ExamAnswerEntity> answerList) {
        this.answerList = answerList;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getStudentId() {
        return studentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ExamAnswerRequest.class != o.getClass()) return false;

        ExamAnswerRequest request = (ExamAnswerRequest) o;

        if (recordId != request.recordId) {
            return false;
        }
        if (studentId != null ? !studentId.equals(request.studentId) : request.studentId != null) {
            return false;
        }

        // List equality goes element by element through ExamAnswerEntity.equals, which looks only
        // at questionId. Two requests with the same ids in the same order but different answer
        // text are therefore equal.
        return answerList != null ? answerList.equals(request.answerList) : request.answerList == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination with 0 for null fields. The list's hash is
        // built from each entity's questionId.
        int result = studentId != null ? studentId.hashCode() : 0;
        result = 31 * result + recordId;
        result = 31 * result + (answerList != null ? answerList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ExamAnswerRequest{" +
                "studentId='" + studentId + '\'' +
                ", recordId=" + recordId +
                ", answerList=" + answerList +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studentId);
        dest.writeInt(recordId);
        dest.writeTypedList(answerList);
    }
}
