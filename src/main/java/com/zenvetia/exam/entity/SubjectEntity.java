/*
 * Turns a JSON array of subjects into SubjectEntity objects, reading only subjectId and
 * subjectName from each element. One parseJSONArray overload returns those bare entries. The other
 * stamps the caller's majorId, subjectType and paperCode onto every entry after parsing. Parsing
 * never sets id or hasChosen, so they stay null and 0 unless the full constructor or the setters
 * supply them.
 */
package com.zenvetia.exam.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectEntity {
		
		private Long id;
		
		private int subjectId;
		
		private String subjectName;
		
		private int subjectType;
		
		private int majorId;
		
		private int hasChosen;
		
		private String majorType;

		/**
		 * Leaves id null, both strings null and every int at 0. parseJSONObject starts from this
		 * state.
		 */
		public SubjectEntity() {
		}

		public SubjectEntity(Long id, int subjectId, String subjectName,
				int subjectType, int majorId, int hasChosen, String majorType) {
			super();
			this.id = id;
			this.subjectId = subjectId;
			this.subjectName = subjectName;
			this.subjectType = subjectType;
			this.majorId = majorId;
			this.hasChosen = hasChosen;
			this.majorType = majorType;
		}
		
		public static List<SubjectEntity> parseJSONArray(JSONArray jsonArray) {
			List<SubjectEntity> list = new ArrayList<SubjectEntity>();
			
			if (jsonArray == null || jsonArray.length() == 0) {
				return list;
			}
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				list.add(parseJSONObject(jsonObject));
			}
			
			return list;
		}
		
		/**
		 * Every parsed entity gets the same three values, and paperCode is stored in the majorType
		 * field. For a null or empty array the three arguments are ignored and an empty list is
		 * returned.
		 */
		public static List<SubjectEntity> parseJSONArray(JSONArray jsonArray, int majorId, int subjectType, String paperCode) {
			List<SubjectEntity> list = new ArrayList<SubjectEntity>();

			if (jsonArray == null || jsonArray.length() == 0) {
				return list;
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				// An element that is not an object still becomes a default entity and still
				// receives the three stamped values.
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				SubjectEntity subjectEntity = parseJSONObject(jsonObject);
				subjectEntity.setMajorId(majorId);
				subjectEntity.setSubjectType(subjectType);
				subjectEntity.setMajorType(paperCode);
				list.add(subjectEntity);
			}

			return list;
		}

		/**
		 * optInt gives 0 for a missing or non-numeric subjectId, and optString gives an empty
		 * string for a missing subjectName, so absent keys never throw.
		 */
		private static SubjectEntity parseJSONObject(JSONObject jsonObject) {
			SubjectEntity subject = new SubjectEntity();
			if (jsonObject == null) {
				return subject;
			}
			subject.setSubjectId(jsonObject.optInt("subjectId"));
			subject.setSubjectName(jsonObject.optString("subjectName"));
			return subject;
		}
		
		public int getHasChosen() {
			return hasChosen;
		}

		public Long getId() {
			return id;
		}

		public int getMajorId() {
			return majorId;
		}

		public String getMajorType() {
			return majorType;
		}

		public int getSubjectId() {
			return subjectId;
		}

		public String getSubjectName() {
			return subjectName;
		}

		public int getSubjectType() {
			return subjectType;
		}

		public void setHasChosen(int hasChosen) {
			this.hasChosen = hasChosen;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public void setMajorId(int majorId) {
			this.majorId = majorId;
		}

		public void setMajorType(String majorType) {
			this.majorType = majorType;
		}

		public void setSubjectId(int subjectId) {
			this.subjectId = subjectId;
		}

		public void setSubjectName(String subjectName) {
			this.subjectName = subjectName;
		}

		public void setSubjectType(int subjectType) {
			this.subjectType = subjectType;
		}

		@Override
		public String toString() {
			return "SubjectEntity{" +
					"id=" + id +
					", subjectId=" + subjectId +
					", subjectName='" + subjectName + '\'' +
					", subjectType=" + subjectType +
					", majorId=" + majorId +
					", hasChosen=" + hasChosen +
					", majorType='" + majorType + '\'' +
					'}';
		}
	}
