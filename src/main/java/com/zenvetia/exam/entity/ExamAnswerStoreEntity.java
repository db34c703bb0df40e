/*
 * Holds one stored answer for a student's question within an exam record: the student, record,
 * question and sub-question ids, the question type, the answer text, timing, sequence and a few
 * flags. It is a plain bean with a no-argument constructor, an id-only constructor, a full
 * constructor, and getters and setters, and no method reads another's state. The boxed fields
 * favorite, totalTime, canAnswer and answeredCount may hold null. Their getters turn null into 0,
 * so a caller reading through the getters never sees null for them.
 */
package com.zenvetia.exam.entity;

public class ExamAnswerStoreEntity {

    /**
     * Boxed and may be null; the no-argument constructor leaves it null, and getId returns it as
     * stored, with no mapping from null to zero.
     */
    private Long id;

    private int studentId; /** 用户ID */
    private int recordId;
    private int questionId; /** 问题id */
    private String questionType; /** 问题类型 */
    private int questionSubId; /** 子问题id */
    private String answer; /** 学生答案 */
    private int answerTime; /** 学生答题时间 */
    private int sequence; /** 题目序号 */
    /**
     * These four boxed fields can receive null through the full constructor or their setters;
     * their getters return primitives and map null to 0.
     */
    private Integer favorite; /** 是否喜欢 */
    private Long totalTime; /** 总用时 */
    private Integer canAnswer; /** 是否可以作答 */
    private Integer answeredCount; /** 已作答题目数 */
    private boolean hasPush; /** 是否已经上传 */

    public ExamAnswerStoreEntity(){

    }

    public ExamAnswerStoreEntity(Long id){
        this.id = id;
    }

    /**
     * Assigns every field straight from its argument with no checks; boxed arguments passed as
     * null are stored as null.
     */
    public ExamAnswerStoreEntity(Long id, int studentId, int recordId, int questionId, String questionType,
            int questionSubId, String answer, int answerTime, int sequence, Integer favorite, Long totalTime,
            Integer canAnswer, Integer answeredCount, boolean hasPush){
        this.id = id;
        this.studentId = studentId;
        this.recordId = recordId;
        this.questionId = questionId;
        this.questionType = questionType;
        this.questionSubId = questionSubId;
        this.answer = answer;
        this.answerTime = answerTime;
        this.sequence = sequence;
        this.favorite = favorite;
        this.totalTime = totalTime;
        this.canAnswer = canAnswer;
        this.answeredCount = answeredCount;
        this.hasPush = hasPush;
    }

    /**
     * 获取学生答案
     */
    public String getAnswer(){
        return answer;
    }

    /**
     * 获取学生答题时间
     */
    public int getAnswerTime(){
        return answerTime;
    }

    /**
     * 获取已作答题目数
     */
    public int getAnsweredCount(){
        // Unboxing a null Integer would throw, so null is read as 0; for example, after
        // setAnsweredCount(null) this returns 0.
        return answeredCount == null ? 0 : answeredCount;
    }

    /**
     * 是否可以作答
     */
    public int getCanAnswer(){
        return canAnswer == null ?0 : canAnswer;
    }

    /**
     * 是否喜欢
     */
    public int getFavorite(){
        return favorite == null ? 0 : favorite;
    }

    /**
     * 是否已经上传
     */
    public boolean getHasPush(){
        // hasPush is a primitive boolean, so it starts false and can never be null, unlike the
        // boxed flags.
        return hasPush;
    }

    public Long getId(){
        return id;
    }

    /**
     * 问题id
     */
    public int getQuestionId(){
        return questionId;
    }

    /**
     * 获取子问题id
     */
    public int getQuestionSubId(){
        return questionSubId;
    }

    /**
     * 获取问题类型
     */
    public String getQuestionType(){
        return questionType;
    }

    public int getRecordId(){
        return recordId;
    }

    /**
     * 获取题目序号
     */
    public int getSequence(){
        return sequence;
    }

    public int getStudentId(){
        return studentId;
    }

    /**
     * 获取总用时
     */
    public long getTotalTime(){
        // Same null-to-0 rule widened to long: a null totalTime reads as 0, and a stored 1500L
        // reads as 1500.
        return totalTime == null ? 0 : totalTime;
    }

    /**
     * 设置学生答案
     */
    public void setAnswer(String answer){
        this.answer = answer;
    }

    /**
     * 设置学生答题时间
     */
    public void setAnswerTime(int answerTime){
        this.answerTime = answerTime;
    }

    /**
     * 设置已作答题目数
     */
    public void setAnsweredCount(Integer answeredCount){
        // Stores the value as given, null included; the getter, not the setter, does the mapping
        // to 0.
        this.answeredCount = answeredCount;
    }

    /**
     * 设置是否可以作答
     */
    public void setCanAnswer(Integer canAnswer){
        this.canAnswer = canAnswer;
    }

    /**
     * 设置是否喜欢
     */
    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

    /**
     * 设置是否已经上传
     */
    public void setHasPush(boolean hasPush){
        this.hasPush = hasPush;
    }

    public void setId(Long id){
        this.id = id;
    }

    /**
     * 设置问题id
     */
    public void setQuestionId(int questionId){
        this.questionId = questionId;
    }

    /**
     * 设置子问题id
     */
    public void setQuestionSubId(int questionSubId){
        this.questionSubId = questionSubId;
    }

    /**
     * 设置问题类型
     */
    public void setQuestionType(String questionType){
        this.questionType = questionType;
    }

    public void setRecordId(int recordId){
        this.recordId = recordId;
    }

    /**
     * 设置题目序号
     */
    public void setSequence(int sequence){
        this.sequence = sequence;
    }

    /**
     * 设置用户ID
     */
    public void setStudentId(int studentId){
        this.studentId = studentId;
    }

    /**
     * 设置总用时
     */
    public void setTotalTime(Long totalTime){
        this.totalTime = totalTime;
    }
}
