/*
 * Parses a JSON array of code/value pairs into WrongTypeEntity objects using the strict getters,
 * swallowing any JSONException without a trace.
 */
package com.zenvetia.exam.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WrongTypeEntity {
	
	private String wrongTypeCode;
	private String wrongTypeValue;

	public static List<WrongTypeEntity> parseJSONArray(JSONArray jsonArray) {
		List<WrongTypeEntity> list = new ArrayList<WrongTypeEntity>();
		// The catch sits outside the loop, so the first element that is not an object ends parsing
		// and the entries read so far are returned. For an array of an object, the number 5 and
		// another object, the list holds one entity. A null array throws NullPointerException,
		// which is not caught.
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(parseJSONObject(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
		}
		
		return list;
	}

	private static WrongTypeEntity parseJSONObject(JSONObject jsonObject) {
		WrongTypeEntity entity = new WrongTypeEntity();
		
		if (jsonObject == null) {
			return entity;
		}
		
		// Each key has its own try, so a missing wrongTypeCode still lets wrongTypeValue be read.
		// A missing key leaves its field null rather than an empty string.
		try {
			entity.setWrongTypeCode(jsonObject.getString("wrongTypeCode"));
		} catch (JSONException e) {
		}
		
		try {
			entity.setWrongTypeValue(jsonObject.getString("wrongTypeValue"));
		} catch (JSONException e) {
		}
		
		return entity;
	}

	public String getWrongTypeCode() {
		return wrongTypeCode;
	}

	public String getWrongTypeValue() {
		return wrongTypeValue;
	}

	public void setWrongTypeCode(String wrongTypeCode) {
		this.wrongTypeCode = wrongTypeCode;
	}

	public void setWrongTypeValue(String wrongTypeValue) {
		this.wrongTypeValue = wrongTypeValue;
	}
	
	@Override
	public String toString() {
		return "WrongTypeEntity{wrongTypeCode='" + wrongTypeCode
				+ "', wrongTypeValue='" + wrongTypeValue + "'}";
	}
}
