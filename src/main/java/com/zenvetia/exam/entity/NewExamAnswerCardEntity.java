/*
 * Converts a JSON array of answer-card items into a list, copying each item's question id,
 * sequence and correct flag. The entities are Serializable, and toString lists all four fields.
 */
package com.zenvetia.exam.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewExamAnswerCardEntity implements Serializable{
	
	private int questionId;//题号
	private int sequence;
	private int correct;
	private int canAnswer ;
	/**
	 * Returns null, not an empty list, when the array itself is null, so callers must check for
	 * null. An empty array gives an empty list.
	 */
	public static List<NewExamAnswerCardEntity> getStudentAnserInfoList(JSONArray jsonArray){
		if(jsonArray == null){
			return null;
		}
		List<NewExamAnswerCardEntity> data = new ArrayList<NewExamAnswerCardEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			
			JSONObject obj = jsonArray.optJSONObject(i);
			// An element that is not an object makes the helper return null, and that null is
			// added to the list as is. This keeps the list length equal to the array length.
			NewExamAnswerCardEntity entity = getStudentAnswerInfoEntity(obj);
			data.add(entity);
			
		}
		return data;
	}
	/**
	 * A null object gives null here, not an empty entity. With a real object, missing int keys
	 * read as 0.
	 */
	private static NewExamAnswerCardEntity getStudentAnswerInfoEntity(JSONObject obj) {
		if (obj==null) {
			return null;
		}
		NewExamAnswerCardEntity entity = new NewExamAnswerCardEntity();
		entity.setQuestionId(obj.optInt("questionId"));
		entity.setSequence(obj.optInt("sequence"));
		entity.setCorrect(obj.optInt("correct"));
		return entity;
	}
	public int getCanAnswer() {
		return canAnswer;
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
	public void setCanAnswer(int canAnswer) {
		this.canAnswer = canAnswer;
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
	@Override
	public String toString() {
		return "NewExamAnswerCardEntity{" +
				"questionId=" + questionId +
				", sequence=" + sequence +
				", correct=" + correct +
				", canAnswer=" + canAnswer +
				'}';
	}
}
