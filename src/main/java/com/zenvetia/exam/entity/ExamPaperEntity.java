/*
 * Holds progress for one exam paper record: an id, the record id, the total time spent, the number
 * of answered questions and the question index to jump back to. It is a plain bean with
 * constructors, getters and setters and no logic of its own.
 */
package com.zenvetia.exam.entity;

public class ExamPaperEntity {
	
	/**
	 * Only id is boxed and may be null; the other fields are primitives that start at 0.
	 */
	private Long id;

	private int recordId;

    /** 答题总用时 */
	private long totalTime;
	
	private int answeredCount;
	
	private int jumpQuestionIndex;

    public ExamPaperEntity(){

    }

    public ExamPaperEntity(Long id){
        this.id = id;
    }

    /**
     * Assigns each field directly with no range checks.
     */
    public ExamPaperEntity(Long id, int recordId, long totalTime, int answeredCount, int jumpQuestionIndex){
        this.id = id;
        this.recordId = recordId;
        this.totalTime = totalTime;
        this.answeredCount = answeredCount;
        this.jumpQuestionIndex = jumpQuestionIndex;
    }

    /**
     * 获取已经回答的问题数
     */
    public int getAnsweredCount(){
        return answeredCount;
    }

    /**
     * 获取唯一标识
     */
    public Long getId(){
        return id;
    }

    /**
     * 获取跳转到的问题索引
     */
    public int getJumpQuestionIndex(){
        return jumpQuestionIndex;
    }

    public int getRecordId(){
        return recordId;
    }

    /**
     * 获取总用时
     */
    public long getTotalTime(){
        return totalTime;
    }

    /**
     * 设置已经回答的问题数
     */
    public void setAnsweredCount(int answeredCount){
        this.answeredCount = answeredCount;
    }

    public void setId(Long id){
        this.id = id;
    }

    public void setJumpQuestionIndex(int jumpQuestionIndex){
        this.jumpQuestionIndex = jumpQuestionIndex;
    }

    public void setRecordId(int recordId){
        this.recordId = recordId;
    }

    public void setTotalTime(long totalTime){
        this.totalTime = totalTime;
    }
}
