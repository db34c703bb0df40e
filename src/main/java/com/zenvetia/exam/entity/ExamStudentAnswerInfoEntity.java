/*
 * Holds one question's answer state (question id, sequence, correct and answered flags) as four
 * public ints that can be passed between Android components through a Parcel. CREATOR hands a
 * Parcel to the protected constructor, which reads the fields back in the same order that
 * writeToParcel writes them.
 */
package com.zenvetia.exam.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamStudentAnswerInfoEntity implements Parcelable {
	
	public int questionId;//题号
	public int sequence;
	public int correct;
	public int answered;
	
	public ExamStudentAnswerInfoEntity() {
		super();
	}

	/**
	 * Reads the four ints in write order. If this order and writeToParcel's order ever differ,
	 * every value lands in the wrong field.
	 */
	protected ExamStudentAnswerInfoEntity(Parcel in) {
		questionId = in.readInt();
		sequence = in.readInt();
		correct = in.readInt();
		answered = in.readInt();
	}

	public static final Creator<ExamStudentAnswerInfoEntity> CREATOR = new Creator<ExamStudentAnswerInfoEntity>() {
		@Override
		public ExamStudentAnswerInfoEntity createFromParcel(Parcel in) {
			return new ExamStudentAnswerInfoEntity(in);
		}

		@Override
		public ExamStudentAnswerInfoEntity[] newArray(int size) {
			return new ExamStudentAnswerInfoEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public int getAnswered() {
		return answered;
	}

	public int getCorrect() {
		return correct;
	}

	public int getQuestionId() {
		return questionId;
	}

	public int getSequence() {
		return sequence;
	}

	public void setAnswered(int answered) {
		this.answered = answered;
	}

	public void setCorrect(int correct) {
		this.correct = correct;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * This field order is the parcel layout: questionId, sequence, correct, answered. A new field
	 * must be appended here and in the Parcel constructor at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(questionId);
		dest.writeInt(sequence);
		dest.writeInt(correct);
		dest.writeInt(answered);
	}

}
