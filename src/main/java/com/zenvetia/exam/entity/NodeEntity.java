/*
 * Turns a JSON array of leaf nodes into a list of entities. Each entity holds a node id and name,
 * the total and done question counts, a record id and a submit flag. parseJSONArray keeps one
 * entity per array index and passes each element to parseJSONObject.
 */
package com.zenvetia.exam.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NodeEntity {
    private int lastLevelNodeId;

    private String lastLevelNodeName;

    private int questionCount;

    private int doneQuestionCount;

    /**
     * -1 when the JSON object lacks a usable recordId. An entity built from an element that is not
     * an object keeps the int default 0 instead, because parseJSONObject returns before this field
     * is set.
     */
    private int recordId;

    private int hasSubmit;

    /**
     * Never returns null: null or empty input gives an empty list. Otherwise the list follows the
     * array's order.
     */
    public static List<NodeEntity> parseJSONArray(JSONArray jsonArray) {

        List<NodeEntity> data = new ArrayList<NodeEntity>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return data;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            NodeEntity entity = NodeEntity.parseJSONObject(jsonObj);
            data.add(entity);
        }
        return data;
    }

    /**
     * A null object returns a fresh entity with every int 0 and a null name. With a real object,
     * missing ints read as 0, except recordId, which reads as -1. A missing name reads as an empty
     * string.
     */
    private static NodeEntity parseJSONObject(JSONObject jsonObj) {
        NodeEntity entity = new NodeEntity();
        if (jsonObj == null) {
            return entity;
        }
        entity.setLastLevelNodeId(jsonObj.optInt("lastLevelNodeId"));
        entity.setLastLevelNodeName(jsonObj.optString("lastLevelNodeName"));
        entity.setQuestionCount(jsonObj.optInt("questionCount"));
        entity.setDoneQuestionCount(jsonObj.optInt("doneQuestionCount"));
        // The explicit fallback of -1 keeps an absent record id apart from a real id of 0.
        entity.setRecordId(jsonObj.optInt("recordId", -1));
        entity.setHasSubmit(jsonObj.optInt("hasSubmit"));
        return entity;
    }


    public int getDoneQuestionCount() {
        return doneQuestionCount;
    }

    public int getHasSubmit() {
        return hasSubmit;
    }

    public int getLastLevelNodeId() {
        return lastLevelNodeId;
    }

    public String getLastLevelNodeName() {
        return lastLevelNodeName;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setDoneQuestionCount(int doneQuestionCount) {
        this.doneQuestionCount = doneQuestionCount;
    }

    public void setHasSubmit(int hasSubmit) {
        this.hasSubmit = hasSubmit;
    }

    public void setLastLevelNodeId(int lastLevelNodeId) {
        this.lastLevelNodeId = lastLevelNodeId;
    }

    public void setLastLevelNodeName(String lastLevelNodeName) {
        this.lastLevelNodeName = lastLevelNodeName;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public String toString() {
        return "NodeEntity{" +
                "lastLevelNodeId=" + lastLevelNodeId +
                ", lastLevelNodeName='" + lastLevelNodeName + '\'' +
                ", questionCount=" + questionCount +
                ", doneQuestionCount=" + doneQuestionCount +
                ", recordId=" + recordId +
                ", hasSubmit=" + hasSubmit +
                '}';
    }
}
