/*
 * Carries the result shown after an exam session: answer time, total and paper score, the current
 * and next knowledge node ids, the next node's submit value, record id and record name, and the
 * student's answer cards. parseJSONObject fills it from JSON, reading each key with an org.json
 * opt getter and storing the value through a setter. The submit value lives in
 * nextKnowledgeNodeSubmit but is reached through getSubmit and setSubmit.
 */
package com.zenvetia.exam.entity;

import java.util.List;

import org.json.JSONObject;

public class ExamDialogResultEntity{

    private int answerTime;
    private int currentKnowledgeNodeId;
    private int nextKnowledgeNodeId;
    private int nextKnowledgeNodeSubmit;
    private int nextKnowledgeNodeRecordId;
    private String nextKnowledgeNodeRecordName;
    private double paperScore;
    private List<NewExamAnswerCardEntity> studentAnswerInfo;
    private double totalScore;

    /**
     * A null object returns an entity with every numeric field at 0 and both the record name and
     * the answer list left null. For a present object, any missing int key gives 0 through optInt.
     */
    public static ExamDialogResultEntity parseJSONObject(JSONObject jsonObject){
        ExamDialogResultEntity resultEntity = new ExamDialogResultEntity();
        if(jsonObject == null){
            return resultEntity;
        }
        resultEntity.setAnswerTime(jsonObject.optInt("answerTime"));
        // optDouble with no fallback returns NaN for a missing or non-numeric key, so an absent
        // totalScore or paperScore is stored as NaN, not 0.
        resultEntity.setTotalScore(jsonObject.optDouble("totalScore"));
        resultEntity.setPaperScore(jsonObject.optDouble("paperScore"));
        resultEntity.setCurrentKnowledgeNodeId(jsonObject.optInt("currentKnowledgeNodeId"));
        resultEntity.setNextKnowledgeNodeId(jsonObject.optInt("nextKnowledgeNodeId"));
        // Reads the key nextKnowledgeNodeSubmit but stores it through setSubmit, and getSubmit
        // returns it.
        resultEntity.setSubmit(jsonObject.optInt("nextKnowledgeNodeSubmit"));
        // The empty-string fallback means a missing name reads as "", while the null-object case
        // above leaves it null.
        resultEntity.setNextKnowledgeNodeRecordName(jsonObject.optString("nextKnowledgeNodeRecordName", ""));
        resultEntity.setNextKnowledgeNodeRecordId(jsonObject.optInt("nextKnowledgeNodeRecordId"));
        // The list is built by NewExamAnswerCardEntity from the studentAnswerInfo array;
        // optJSONArray passes null when the key is absent or does not hold an array.
        resultEntity.setStudentAnswerInfo(NewExamAnswerCardEntity.getStudentAnserInfoList(jsonObject.optJSONArray("studentAnswerInfo")));
        return resultEntity;
    }

    public int getAnswerTime(){
        return answerTime;
    }

    public int getCurrentKnowledgeNodeId(){
        return currentKnowledgeNodeId;
    }

    public int getNextKnowledgeNodeId(){
        return nextKnowledgeNodeId;
    }

    public int getNextKnowledgeNodeRecordId(){
        return nextKnowledgeNodeRecordId;
    }

    public String getNextKnowledgeNodeRecordName(){
        return nextKnowledgeNodeRecordName;
    }

    public double getPaperScore(){
        return paperScore;
    }

    public List<NewExamAnswerCardEntity> getStudentAnswerInfo(){
        return studentAnswerInfo;
    }

    public int getSubmit(){
        return nextKnowledgeNodeSubmit;
    }

    public double getTotalScore(){
        return totalScore;
    }

    public void setAnswerTime(int answerTime){
        this.answerTime = answerTime;
    }

    public void setCurrentKnowledgeNodeId(int currentKnowledgeNodeId){
        this.currentKnowledgeNodeId = currentKnowledgeNodeId;
    }

    public void setNextKnowledgeNodeId(int nextKnowledgeNodeId){
        this.nextKnowledgeNodeId = nextKnowledgeNodeId;
    }

    public void setNextKnowledgeNodeRecordId(int nextKnowledgeNodeRecordId){
        this.nextKnowledgeNodeRecordId = nextKnowledgeNodeRecordId;
    }

    public void setNextKnowledgeNodeRecordName(String nextKnowledgeNodeRecordName){
        this.nextKnowledgeNodeRecordName = nextKnowledgeNodeRecordName;
    }

    public void setPaperScore(double paperScore){
        this.paperScore = paperScore;
    }

    public void setStudentAnswerInfo(List<NewExamAnswerCardEntity> studentAnswerInfo){
        this.studentAnswerInfo = studentAnswerInfo;
    }

    public void setSubmit(int nextKnowledgeNodeSubmit) {
        this.nextKnowledgeNodeSubmit = nextKnowledgeNodeSubmit;
    }

    public void setTotalScore(double totalScore){
        this.totalScore = totalScore;
    }

    @Override
    public String toString(){
        return "ExamDialogResultEntity{" +
                "answerTime=" + answerTime +
                ", totalScore=" + totalScore +
                ", currentKnowledgeNodeId=" + currentKnowledgeNodeId +
                ", nextKnowledgeNodeId=" + nextKnowledgeNodeId +
                ", submit=" + nextKnowledgeNodeSubmit +
                ", paperScore=" + paperScore +
                ", studentAnswerInfo=" + studentAnswerInfo +
                '}';
    }
}
