package com.zenvetia.exam.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamBlankEntity implements java.io.Serializable{
    public int id; /** 填空id */
    public String answer; /** 填空答案 */
    public String studentAnswer; /** 学生答案 */
    public boolean correct; /** 学生答案是否正确 */

    /**
     * Never returns null; a null or empty array gives an empty list. An element that is not an
     * object becomes a default blank through parseJsonObject(null).
     */
    public static List<ExamBlankEntity> parseJsonArray(JSONArray jsonArray){
        List<ExamBlankEntity> entityList = new ArrayList<>();
        if(jsonArray != null){
            int count = jsonArray.length();
            if(count >= 1){
                for(int i = 0;i < count; i++){
                    entityList.add(parseJsonObject(jsonArray.optJSONObject(i)));
                }
            }
        }
        return entityList;
    }

    /**
     * A missing or null answer or studentAnswer becomes "". A null jsonObject gives a default
     * blank whose strings stay null. correct is true only for the integer 1.
     */
    public static ExamBlankEntity parseJsonObject(JSONObject jsonObject){
        ExamBlankEntity entity = new ExamBlankEntity();
        if (jsonObject == null){
            return entity;
        }
        if(!jsonObject.isNull("id")){
            entity.id = jsonObject.optInt("id");
        }
        if(!jsonObject.isNull("answer")){
            entity.answer = jsonObject.optString("answer");
        } else {
            entity.answer = "";
        }
        if(!jsonObject.isNull("studentAnswer")){
            entity.studentAnswer = jsonObject.optString("studentAnswer");
        } else {
            entity.studentAnswer = "";
        }
        if(!jsonObject.isNull("correct")){
            entity.correct = jsonObject.optInt("correct") == 1;
        } else {
            entity.correct = false;
        }
        return entity;
    }

    @Override
    public boolean equals(Object o){
        ExamBlankEntity entity = (ExamBlankEntity)o;
        if (o == null){
            return false;
        }
        // Equality looks only at id and studentAnswer. answer and correct do not take part. A
        // blank parsed from a null object keeps a null studentAnswer.
        if (id == entity.id && (studentAnswer == null ? entity.studentAnswer == null : studentAnswer.equals(entity.studentAnswer))) {
            return true;
        }
        return false;
    }
}
