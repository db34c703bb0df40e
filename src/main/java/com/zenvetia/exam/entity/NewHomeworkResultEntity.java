/*
 * Builds a homework result from one JSON object: name, question counts, answer time, two scores,
 * ranking, difficulty, paper code and the per-question answer list. parseJSONObject also derives
 * scoreRate, a whole-number percent of totalScore over paperScore. It hands the studentAnswerInfo
 * array to NewExamAnswerCardEntity to build the answer list. Apart from that step, the class is a
 * plain holder.
 */
package com.zenvetia.exam.entity;

import com.zenvetia.exam.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHomeworkResultEntity {

	private String homeworkName;

	private int correctQuestionCount;

	private int totalQuestionCount;

	private int anserTime;

	/**
	 * Numerator of scoreRate, with paperScore below as its denominator. Both are read with
	 * optDouble.
	 */
	private double totalScore;

	private double paperScore;

	/**
	 * Percent string set only by parseJSONObject or setScoreRate. It is "0" whenever either score
	 * is 0.
	 */
	private String scoreRate;

	public String getPaperCode() {
		return paperCode;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}

	private String paperCode;

	private String ranking;

	private String paperDifficulty;

	private List<NewExamAnswerCardEntity> studentAnswerInfo;

	/**
	 * Always returns an instance. A null argument leaves every field at its default, including a
	 * null scoreRate and a null studentAnswerInfo.
	 */
	public static NewHomeworkResultEntity parseJSONObject(JSONObject jsonObj){
		NewHomeworkResultEntity entity = new NewHomeworkResultEntity();
		if(jsonObj == null){
			return entity;
		}
		// The homework name comes from the JSON key "name", and the answer time from "answerTime"
		// goes into the field spelled anserTime.
		entity.setHomeworkName(jsonObj.optString("name"));
		entity.setCorrectQuestionCount(jsonObj.optInt("correctQuestionCount"));
		entity.setTotalQuestionCount(jsonObj.optInt("totalQuestionCount"));
		entity.setAnserTime(jsonObj.optInt("answerTime"));
		entity.setTotalScore(jsonObj.optDouble("totalScore"));
		entity.setPaperScore(jsonObj.optDouble("paperScore"));
		entity.setRanking(jsonObj.optString("ranking"));
		entity.setPaperDifficulty(jsonObj.optString("paperDifficulty"));
		entity.setPaperCode(jsonObj.optString("paperCode"));

		String scoreRate;//得分率
		// Skips the division when either score is 0, so there is no division by zero and the rate
		// becomes "0". A missing score reads as NaN, which passes this test, and the int cast then
		// turns the NaN result into 0.
		if (entity.getPaperScore()!=0&&entity.getTotalScore()!=0) {
			// The ratio is computed in float and truncated, not rounded. Example: 45 over 60 gives
			// 0.75, times 100 is 75. 59.5 over 60 gives about 99.17, which is kept as 99.
			int score = (int)((float)entity.getTotalScore()/(float)entity.getPaperScore()*100);
			scoreRate = Utils.formatDouble(score);
		}else{
			scoreRate = "0";
		}
		entity.setScoreRate(scoreRate);
		// optJSONArray gives null when the key is missing or is not an array. The helper then
		// returns null, so studentAnswerInfo can be null.
		JSONArray studentAnserInfo = jsonObj.optJSONArray("studentAnswerInfo");
		List<NewExamAnswerCardEntity> answerInfoList = NewExamAnswerCardEntity.getStudentAnserInfoList(studentAnserInfo);
		entity.setStudentAnswerInfo(answerInfoList);
		return entity;
	}

	public int getAnserTime() {
		return anserTime;
	}

	public int getCorrectQuestionCount() {
		return correctQuestionCount;
	}

	public String getHomeworkName() {
		return homeworkName;
	}

	public String getPaperDifficulty() {
		return paperDifficulty;
	}

	public double getPaperScore() {
		return paperScore;
	}

	public String getRanking() {
		return ranking;
	}

	public String getScoreRate() {
		return scoreRate;
	}

	public List<NewExamAnswerCardEntity> getStudentAnswerInfo() {
		return studentAnswerInfo;
	}

	public int getTotalQuestionCount() {
		return totalQuestionCount;
	}

	public double getTotalScore() {
		return totalScore;
	}


	public void setAnserTime(int anserTime) {
		this.anserTime = anserTime;
	}

	public void setCorrectQuestionCount(int correctQuestionCount) {
		this.correctQuestionCount = correctQuestionCount;
	}

	public void setHomeworkName(String homeworkName) {
		this.homeworkName = homeworkName;
	}

	public void setPaperDifficulty(String paperDifficulty) {
		this.paperDifficulty = paperDifficulty;
	}

	public void setPaperScore(double paperScore) {
		this.paperScore = paperScore;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public void setScoreRate(String scoreRate) {
		this.scoreRate = scoreRate;
	}

	public void setStudentAnswerInfo(List<NewExamAnswerCardEntity> studentAnswerInfo) {
		this.studentAnswerInfo = studentAnswerInfo;
	}

	public void setTotalQuestionCount(int totalQuestionCount) {
		this.totalQuestionCount = totalQuestionCount;
	}

	/**
	 * Takes a boxed Double, so the double from optDouble is autoboxed on the way in and unboxed
	 * into the primitive field.
	 */
	public void setTotalScore(Double totalScore) {
		this.totalScore = totalScore;
	}

	@Override
	public String toString() {
		return "NewHomeworkResultEntity{" +
				"homeworkName='" + homeworkName + '\'' +
				", correctQuestionCount=" + correctQuestionCount +
				", totalQuestionCount=" + totalQuestionCount +
				", anserTime=" + anserTime +
				", totalScore=" + totalScore +
				", paperScore=" + paperScore +
				", scoreRate='" + scoreRate + '\'' +
				", ranking='" + ranking + '\'' +
				", paperDifficulty='" + paperDifficulty + '\'' +
				", studentAnswerInfo=" + studentAnswerInfo +
				'}';
	}
}
