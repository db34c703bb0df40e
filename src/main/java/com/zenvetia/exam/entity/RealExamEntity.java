/*
 * Builds a list of exam-paper records from a JSON array and exposes each record's values through
 * accessors. parseJSONArray walks the array and hands each element to parseJSONObject. That method
 * reads fields with the opt methods, so a missing key falls back to a default instead of throwing.
 */
package com.zenvetia.exam.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealExamEntity {
	
	private String paperCode;
	private int recordId;
	private String paperName;
	private int doneCount;
	private int questionAmount;
	private double score;
	private int hasSubmit;
	
	/**
	 * Always returns a list, never null. A null or empty array gives an empty list, and every
	 * element gives exactly one entity, so the result size equals jsonArray.length().
	 */
	public static List<RealExamEntity> parseJSONArray(JSONArray jsonArray) {
		List<RealExamEntity> list = new ArrayList<RealExamEntity>();
		
		if (jsonArray == null || jsonArray.length() == 0) {
			return list;
		}
		
		for (int i = 0; i < jsonArray.length(); i++) {
			// optJSONObject returns null for an element that is not a JSON object. That null is
			// still passed on and becomes a default entity, which keeps positions aligned with the
			// array.
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			list.add(parseJSONObject(jsonObject));
		}
		
		return list;
	}
	
	private static RealExamEntity parseJSONObject(JSONObject jsonObject) {
		RealExamEntity entity = new RealExamEntity();
		// A null element returns before any setter runs, so its recordId is 0. An object that
		// merely lacks the recordId key gets -1 below instead.
		if (jsonObject == null) {
			return entity;
		}
		entity.setPaperCode(jsonObject.optString("paperCode"));
		entity.setRecordId(jsonObject.optInt("recordId", -1));
		entity.setPaperName(jsonObject.optString("paperName"));
		entity.setQuestionAmount(jsonObject.optInt("questionAmount"));
		// optDouble gives NaN when score is missing or not numeric. The optString calls give an
		// empty string for a missing paperCode or paperName.
		entity.setScore(jsonObject.optDouble("score"));
		entity.setHasSubmit(jsonObject.optInt("hasSubmit"));
		// The JSON key here is doneQuestionCount, not doneCount.
		entity.setDoneCount(jsonObject.optInt("doneQuestionCount"));
		return entity;
	}

	public int getDoneCount() {
		return doneCount;
	}

	public int getHasSubmit() {
		return hasSubmit;
	}

	public String getPaperCode() {
		return paperCode;
	}

	public String getPaperName() {
		return paperName;
	}

	public int getQuestionAmount() {
		return questionAmount;
	}

	public int getRecordId() {
		return recordId;
	}

	public double getScore() {
		return score;
	}

	public void setDoneCount(int doneCount) {
		this.doneCount = doneCount;
	}

	public void setHasSubmit(int hasSubmit) {
		this.hasSubmit = hasSubmit;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public void setQuestionAmount(int questionAmount) {
		this.questionAmount = questionAmount;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public void setScore(double score) {
		this.score = score;
	}

	@Override
	public String toString() {
		return "RealExamEntity{" +
				"paperCode='" + paperCode + '\'' +
				", recordId=" + recordId +
				", paperName='" + paperName + '\'' +
				", doneCount=" + doneCount +
				", questionAmount=" + questionAmount +
				", score=" + score +
				", hasSubmit=" + hasSubmit +
				'}';
	}
}
