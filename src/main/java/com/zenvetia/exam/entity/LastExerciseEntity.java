/*
 * Describes one practice record (exercise type, submit flag, name and record id) built from a JSON
 * object by parseJSONObject, with plain accessors and a toString for logging.
 */
package com.zenvetia.exam.entity;

import org.json.JSONObject;

public class LastExerciseEntity {

    private String exerciseType;

    private int hasSubmit;

    private String recordName;

    /**
     * -1 stands for no record. parseJSONObject sets it when the JSON object is null and when the
     * recordId key is absent or not a number.
     */
    private int recordId;

    /**
     * Always returns an instance, never null. A null argument gives recordId -1, null strings and
     * hasSubmit 0. With a real object, a missing hasSubmit reads as 0 and a missing string reads
     * as an empty string.
     */
    public static LastExerciseEntity parseJSONObject(JSONObject jsonObj) {
        LastExerciseEntity entity = new LastExerciseEntity();
        if (jsonObj == null) {
            entity.setRecordId(-1);
            return entity;
        }
        entity.setExerciseType(jsonObj.optString("exerciseType"));
        entity.setHasSubmit(jsonObj.optInt("hasSubmit"));
        entity.setRecordName(jsonObj.optString("recordName"));
        entity.setRecordId(jsonObj.optInt("recordId", -1));
        return entity;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public int getHasSubmit() {
        return hasSubmit;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public void setHasSubmit(int hasSubmit) {
        this.hasSubmit = hasSubmit;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    @Override
    public String toString() {
        return "LastExerciseEntity{" +
                "exerciseType='" + exerciseType + '\'' +
                ", hasSubmit=" + hasSubmit +
                ", recordName='" + recordName + '\'' +
                ", recordId=" + recordId +
                '}';
    }
}
