/*
 * Turns a JSON array of course items into a list of objects, each holding a class name, a video
 * URL and an image URL. parseJSONArray walks the array and passes each element to parseJSONObject,
 * which copies the three string keys into a new instance.
 */
package com.zenvetia.exam.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeCourseEntity {
    private String className;
    private String videoUrl;
    private String imageUrl;

    /**
     * Never returns null: a null or empty array yields an empty list. Otherwise the list has one
     * entry per array index, in array order.
     */
    public static List<FreeCourseEntity> parseJSONArray(JSONArray jsonArray) {

        List<FreeCourseEntity> data = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return data;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject gives null for an element that is not an object. parseJSONObject then
            // returns an instance whose fields are all null, so the list length still equals the
            // array length.
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            FreeCourseEntity entity = FreeCourseEntity.parseJSONObject(jsonObj);
            data.add(entity);
        }
        return data;
    }

    private static FreeCourseEntity parseJSONObject(JSONObject jsonObj) {
        FreeCourseEntity entity = new FreeCourseEntity();
        if (jsonObj == null) {
            return entity;
        }
        // optString returns an empty string for a missing key, so the fields of an object parsed
        // from JSON are never null.
        entity.setClassName(jsonObj.optString("className"));
        entity.setVideoUrl(jsonObj.optString("videoUrl"));
        entity.setImageUrl(jsonObj.optString("imageUrl"));
        return entity;
    }

    public FreeCourseEntity() {
    }

    public String getClassName() {
        return className;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        return "FreeCourseEntity{" +
                "className='" + className + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
