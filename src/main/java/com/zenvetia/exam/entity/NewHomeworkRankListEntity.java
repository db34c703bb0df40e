/*
 * Turns a JSON array of ranking rows into a list of entities. Each entity holds a rank number, a
 * user id, a user name, a long score and an answer time. parseJSONArray walks the array in order
 * and passes each element to parseJSONObject.
 */
package com.zenvetia.exam.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHomeworkRankListEntity {
	private int num;
	private int userId;
	private String userName;
	private long score;
	private int answerTime;

	/**
	 * Never returns null: null or empty input gives an empty list. An element that is not an
	 * object becomes an entity with zero numbers and a null name.
	 */
	public static List<NewHomeworkRankListEntity> parseJSONArray(JSONArray jsonArray){

		List<NewHomeworkRankListEntity> data = new ArrayList<NewHomeworkRankListEntity>();
		if(jsonArray == null || jsonArray.length() == 0){
			return data;
		}
		for(int i = 0; i < jsonArray.length(); i++){
			JSONObject jsonObj = jsonArray.optJSONObject(i);
			NewHomeworkRankListEntity entity = NewHomeworkRankListEntity.parseJSONObject(jsonObj);
			data.add(entity);
		}
		return data;

	}

	private static NewHomeworkRankListEntity parseJSONObject(JSONObject jsonObj){
		NewHomeworkRankListEntity entity = new NewHomeworkRankListEntity();
		if(jsonObj == null){
			return entity;
		}
		entity.setNum(jsonObj.optInt("num"));
		entity.setUserId(jsonObj.optInt("userId"));
		// The JSON key is userName while the accessors are spelled getUsername and setUsername.
		// All three refer to the userName field.
		entity.setUsername(jsonObj.optString("userName"));
		// optLong keeps the score as a 64-bit value; a missing score reads as 0.
		entity.setScore(jsonObj.optLong("score"));
		entity.setAnswerTime(jsonObj.optInt("answerTime"));
		return entity;
	}

	public int getAnswerTime() {
		return answerTime;
	}

	public int getNum() {
		return num;
	}

	public long getScore() {
		return score;
	}

	public int getUserId() {
		return userId;
	}

	public String getUsername() {
		return userName;
	}

	public void setAnswerTime(int answerTime) {
		this.answerTime = answerTime;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.userName = username;
	}

	@Override
	public String toString() {
		return "NewHomeworkRankListEntity{" +
				"num=" + num +
				", userId=" + userId +
				", userName='" + userName + '\'' +
				", score=" + score +
				", answerTime=" + answerTime +
				'}';
	}
}
