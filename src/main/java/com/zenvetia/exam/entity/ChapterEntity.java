/*
 * Holds one first-level chapter parsed from the server's JSON: its sequence, name, question count
 * and last-level nodes. It also has a selected flag, which parsing never sets, so it stays false
 * until setSelected changes it. parseJSONArray is the only entry point: it walks the array and
 * hands each element to parseJSONObject, which passes the nested node array on to
 * NodeEntity.parseJSONArray.
 */
package com.zenvetia.exam.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A first-level chapter of a subject with its last-level nodes.
 */
public class ChapterEntity {
    private String firstLevelNodeSequence;

    private String firstLevelNodeName;

    private int questionCount;

    private List<NodeEntity> lastLevelNodeList;

    /**
     * Not read from JSON; it starts false for every parsed chapter.
     */
    private boolean selected;

    /**
     * Empty list, never null, for null or empty input. One entry per element, in array order.
     */
    public static List<ChapterEntity> parseJSONArray(JSONArray jsonArray) {
        List<ChapterEntity> data = new ArrayList<ChapterEntity>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return data;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and that element
            // still yields an entry, so the result size always equals the array length.
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            data.add(ChapterEntity.parseJSONObject(jsonObj));
        }
        return data;
    }

    private static ChapterEntity parseJSONObject(JSONObject jsonObj) {
        ChapterEntity entity = new ChapterEntity();
        if (jsonObj == null) {
            // Such an entry has null texts and a count of 0, but still an empty, non-null node
            // list.
            entity.setLastLevelNodeList(new ArrayList<NodeEntity>());
            return entity;
        }
        // optString and optInt fall back to defaults for a missing key instead of throwing, so an
        // incomplete object still parses.
        entity.setFirstLevelNodeSequence(jsonObj.optString("firstLevelNodeSequence"));
        entity.setFirstLevelNodeName(jsonObj.optString("firstLevelNodeName"));
        entity.setQuestionCount(jsonObj.optInt("questionCount"));
        // A missing lastLevelNodeList, or one that is not an array, reaches
        // NodeEntity.parseJSONArray as null.
        entity.setLastLevelNodeList(NodeEntity.parseJSONArray(jsonObj.optJSONArray("lastLevelNodeList")));
        return entity;
    }

    public String getFirstLevelNodeSequence() {
        return firstLevelNodeSequence;
    }

    public String getFirstLevelNodeName() {
        return firstLevelNodeName;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public List<NodeEntity> getLastLevelNodeList() {
        return lastLevelNodeList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFirstLevelNodeSequence(String firstLevelNodeSequence) {
        this.firstLevelNodeSequence = firstLevelNodeSequence;
    }

    public void setFirstLevelNodeName(String firstLevelNodeName) {
        this.firstLevelNodeName = firstLevelNodeName;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setLastLevelNodeList(List<NodeEntity> lastLevelNodeList) {
        this.lastLevelNodeList = lastLevelNodeList;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
