/*
 * Models one exam question, which may carry sub-questions, options and fill-in blanks, for reading
 * from JSON and for passing between Android components. parseJsonObject reads one question,
 * recursing into subQuestion and handing options to ExamOptionEntity and blanks to
 * ExamBlankEntity, and parseJsonArray applies it to each array element. writeToParcel and the
 * Parcel constructor carry a subset of the fields and must list them in the same order.
 * isSelectMode splits the type constants into choice-style types and the rest.
 */
package com.zenvetia.exam.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
       单选题SINGLE_CHOICE ,
       多选题 MULTI_CHOICE,
       判断题JUDGE_CHOICE,
       阅读理解READING_COMPREHENSION,
       多对多MANY_TO_MANY,
       简答题SUBJECTIVE,
       判断说明题JUDGE_ESSAY,
       综合题COMPREHENSIVE,
       论述题ESSAY,
       排序填空ORDER_FILL_BLANK,
       无序填空DISORDER_FILL_BLANK,
 */

public class ExamQuestionEntity implements Parcelable{

    /**试卷问题类型*/
    public static final String SINGLE_CHOICE = "SINGLE_CHOICE";/*"单选题";*/
    /**
     * These values are compared with questionType by exact string, so case and spelling must match
     * the incoming value.
     */
    public static final String MULTI_CHOICE = "MULTI_CHOICE";/*"多选题";*/
    public static final String JUDGE_CHOICE = "JUDGE_CHOICE";/*"判断题";*/
    public static final String READING_COMPREHENSION = "READING_COMPREHENSION";/*"阅读理解";*/
    public static final String MANY_TO_MANY = "MANY_TO_MANY";/*"多对多";*/
    public static final String SUBJECTIVE = "SUBJECTIVE";/*"简答题";*/
    public static final String JUDGE_ESSAY = "JUDGE_ESSAY";/*"判断说明题";*/
    public static final String COMPREHENSIVE = "COMPREHENSIVE";/*"综合题";*/
    public static final String ESSAY = "ESSAY";/*"论述题";*/
    public static final String ORDER_FILL_BLANK = "ORDER_FILL_BLANK";/*"排序填空";*/
    public static final String DISORDER_FILL_BLANK = "DISORDER_FILL_BLANK";/*"无序填空";*/

    public int questionId; /*问题id*/
    public String collectionTime; /*收藏时间*/
    public float score; /*分值*/
    public int sequence; /*题目序号*/
    /**
     * questionAnswer, answer and studentAnswer are read from three separate JSON keys and are
     * never copied into one another.
     */
    public String questionAnswer; /*真正的答案*/
    public String analysis; /*答案解析*/
    public String errorProneAnswer; /*易错答案*/
    public String questionType; /*问题类型 参见ExamQuestionEntity中的类型常量*/
    public String questionContent; /*问题内容*/
    public String answer; /*学生答案*/
    public String studentAnswer; /*学生答案*/
    public List<ExamBlankEntity> blankList; /*填空选项列表*/   
    public String avgCorrectRate; /*平均正确率*/
    /**
     * answerTime and avgAnswerTime are taken as plain ints with no unit conversion.
     */
    public int answerTime; /*用户答题时间*/
    public int avgAnswerTime; /*用户平均答题时间*/
    public float avgScore; /*用户平均分*/
    public long totalTime; /*回答总时间*/
    public int answeredCount; /*已作答题目数量*/
    public String questionSource; /*问题来源*/
    public int correct; /*是否正确*/
    public int answerTimes; /*答题次数*/
    public long updateTime; /*更新时间*/
    public int wrongTimes; /*错误次数*/
    public int wrongQuestionFlag; /*错题标志*/
    public int favorQuestionFlag; /*喜欢题目标志*/
    public int realQuestionFlag; /*真题标志*/
    /**
     * Filled from the JSON key studentScore, not from a key with its own name.
     */
    public float questionScore; /*问题分数*/
    public int canAnswer; /** 是否可以做题 */
    
    /**
     * Set from the favorite key and then overwritten by favorQuestionFlag when that key is
     * present, so in that case it ends equal to favorQuestionFlag.
     */
    public int favorite; /**是否喜欢*/

    /**
     * subQuestion, optionList and blankList stay null when parsing finds no key or a JSON null,
     * and become empty lists when the array is present but empty.
     */
    public List<ExamQuestionEntity> subQuestion; /*子问题*/
    public List<ExamOptionEntity> optionList; /*选项列表*/

    /*TAG ：知识点 */
    public String mainNodeName; /*主意类点*/
    public String viceNodeName1; /*副意类点1*/
    public String viceNodeName2; /*副意类点2*/

    public ExamQuestionEntity(){

    }

    /**
     * Must read in exactly the order writeToParcel writes. collectionTime, avgScore,
     * totalTime, updateTime, answerTimes, wrongTimes and the three flag fields are not parcelled,
     * so they come back as null or 0.
     */
    protected ExamQuestionEntity(Parcel in){
        questionId = in.readInt();
        favorite = in.readInt();
        sequence = in.readInt();
        questionType = in.readString();
        questionContent = in.readString();
        canAnswer = in.readInt();
        // Pairs with writeTypedList; a null optionList is written as a -1 length and read back as
        // null.
        optionList = in.createTypedArrayList(ExamOptionEntity.CREATOR);
        subQuestion = new ArrayList<>();
        // Pairs with writeList, which writes each nested question through writeValue; a null list
        // written as -1 leaves this new list empty, so after a round trip subQuestion is never
        // null.
        in.readList(subQuestion, ExamQuestionEntity.class.getClassLoader());
        score = in.readFloat();
        answer = in.readString();
        analysis = in.readString();
        mainNodeName = in.readString();
        viceNodeName1 = in.readString();
        viceNodeName2 = in.readString();
        questionSource = in.readString();
        questionScore = in.readFloat();
        questionAnswer = in.readString();
        studentAnswer = in.readString();
        correct = in.readInt();
        answerTime = in.readInt();
        avgAnswerTime = in.readInt();
        answeredCount = in.readInt();
        avgCorrectRate = in.readString();
        errorProneAnswer = in.readString();
        blankList = new ArrayList<>();
        // ExamBlankEntity is Serializable rather than Parcelable, so writeList stores each blank
        // in serialized form; a null list again comes back as an empty list.
        in.readList(blankList, ExamBlankEntity.class.getClassLoader());
    }

    public static final Creator<ExamQuestionEntity> CREATOR = new Creator<ExamQuestionEntity>(){
        @Override
        public ExamQuestionEntity createFromParcel(Parcel in){
            return new ExamQuestionEntity(in);
        }

        @Override
        public ExamQuestionEntity[] newArray(int size){
            return new ExamQuestionEntity[size];
        }
    };

    /**
     * A null or empty array gives an empty list; non-object elements become default questions
     * through parseJsonObject(null), which keeps list indices aligned with the array.
     */
    public static List<ExamQuestionEntity> parseJsonArray(JSONArray jsonArray){
        List<ExamQuestionEntity> entityList = new ArrayList<>();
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

    public static ExamQuestionEntity parseJsonObject(JSONObject jsonObject){
        ExamQuestionEntity entity = new ExamQuestionEntity();
       
        // Returns before any defaults are set, so a question built from null has canAnswer 0
        // rather than the 1 a parsed object gets.
        if (jsonObject == null){
            return entity;
        }
        
        // Each key is read only when present and not JSON null, so an absent key leaves its field
        // at the Java default: 0, 0f or null.
        if(!jsonObject.isNull("questionId")){
            entity.questionId = jsonObject.optInt("questionId");
        }
        if(!jsonObject.isNull("favorite")){
            entity.favorite = jsonObject.optInt("favorite");
        }
        if(!jsonObject.isNull("sequence")){
            entity.sequence = jsonObject.optInt("sequence");
        }
        if(!jsonObject.isNull("questionType")){
            entity.questionType = jsonObject.optString("questionType");
        }
        if(!jsonObject.isNull("questionContent")){
            entity.questionContent = jsonObject.optString("questionContent");
        }
        if(!jsonObject.isNull("canAnswer")){
            // canAnswer is 1 whenever the key is missing or null, and the fallback 1 also covers a
            // value optInt cannot read as a number; an explicit 0 stays 0.
            entity.canAnswer = jsonObject.optInt("canAnswer", 1);
        }else{
            entity.canAnswer = 1;
        }
        if(!jsonObject.isNull("score")){
            // optDouble returns a double that is narrowed to float; a non-numeric score gives NaN.
            entity.score = (float) jsonObject.optDouble("score");
        }
        if(!jsonObject.isNull("answer")){
            entity.answer = jsonObject.optString("answer");
        }
        if(!jsonObject.isNull("blankList")){
            entity.blankList = ExamBlankEntity.parseJsonArray(jsonObject.optJSONArray("blankList"));
        }
        if(!jsonObject.isNull("optionList")){
            entity.optionList = ExamOptionEntity.parseJsonArray(jsonObject.optJSONArray("optionList"));
        }
        if(!jsonObject.isNull("subQuestion")){
            // Recursive call: each sub-question is parsed by the same rules, including its own
            // subQuestion key, to whatever depth the JSON holds.
            entity.subQuestion = ExamQuestionEntity.parseJsonArray(jsonObject.optJSONArray("subQuestion"));
        }
        if(!jsonObject.isNull("analysis")){
            entity.analysis = jsonObject.optString("analysis");
        }
        if(!jsonObject.isNull("mainNodeName")){
            entity.mainNodeName = jsonObject.optString("mainNodeName");
        }
        if(!jsonObject.isNull("viceNodeName1")){
            entity.viceNodeName1 = jsonObject.optString("viceNodeName1");
        }
        if(!jsonObject.isNull("viceNodeName2")){
            entity.viceNodeName2 = jsonObject.optString("viceNodeName2");
        }
        if(!jsonObject.isNull("questionSource")){
            entity.questionSource = jsonObject.optString("questionSource");
        }
        if(!jsonObject.isNull("studentScore")){
            entity.questionScore =(float)( jsonObject.optDouble("studentScore"));
        }
        if(!jsonObject.isNull("questionAnswer")){
            entity.questionAnswer = jsonObject.optString("questionAnswer", "");
        }
        if(!jsonObject.isNull("studentAnswer")){
            entity.studentAnswer = jsonObject.optString("studentAnswer", "");
        }
        if(!jsonObject.isNull("correct")){
            entity.correct = jsonObject.optInt("correct");
        }
        if(!jsonObject.isNull("answerTime")){
            entity.answerTime = jsonObject.optInt("answerTime");
        }
        if(!jsonObject.isNull("avgAnswerTime")){
            entity.avgAnswerTime = jsonObject.optInt("avgAnswerTime");
        }
        if(!jsonObject.isNull("avgCorrectRate")){
            entity.avgCorrectRate = jsonObject.optString("avgCorrectRate");
        }
        if(!jsonObject.isNull("errorProneAnswer")){
            entity.errorProneAnswer = jsonObject.optString("errorProneAnswer");
        }
        if(!jsonObject.isNull("avgScore")){
            entity.avgScore = (float)jsonObject.optDouble("avgScore");
        }
        if(!jsonObject.isNull("answeredCount")){
            entity.answeredCount = jsonObject.optInt("answeredCount");
        }
        // Example: with favorite 0 and favorQuestionFlag 1, the entity ends with favorite 1 and
        // favorQuestionFlag 1; with favorQuestionFlag absent, favorite keeps 0.
        if(!jsonObject.isNull("favorQuestionFlag")){
            entity.favorite = jsonObject.optInt("favorQuestionFlag");
        }
        if(!jsonObject.isNull("collectionTime")){
            entity.collectionTime = jsonObject.optString("collectionTime");
        }
        if(!jsonObject.isNull("wrongTimes")){
            entity.wrongTimes = jsonObject.optInt("wrongTimes");
        }
        if(!jsonObject.isNull("wrongQuestionFlag")){
            entity.wrongQuestionFlag = jsonObject.optInt("wrongQuestionFlag");
        }
        if(!jsonObject.isNull("favorQuestionFlag")){
            entity.favorQuestionFlag = jsonObject.optInt("favorQuestionFlag");
        }
        if(!jsonObject.isNull("realQuestionFlag")){
            entity.realQuestionFlag = jsonObject.optInt("realQuestionFlag");
        }
        if(!jsonObject.isNull("updateTime")){
            // updateTime is read as a long, unlike the other numeric counters, which are read as
            // int.
            entity.updateTime = jsonObject.optLong("updateTime");
        }
        if(!jsonObject.isNull("answerTimes")){
            entity.answerTimes = jsonObject.optInt("answerTimes");
        }

        return entity;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * 是否是选择题模式，判断几个选择题类型
     * 单选题SINGLE_CHOICE 多选题MULTI_CHOICE 判断题JUDGE_CHOICE 阅读理解READING_COMPREHENSION 多对多MANY_TO_MANY
     */
    public boolean isSelectMode(){
        // The five types named above give true; SUBJECTIVE, JUDGE_ESSAY, COMPREHENSIVE, ESSAY,
        // both fill-blank types and any other string give false.
        if(questionType.equals(SINGLE_CHOICE) || questionType.equals(MULTI_CHOICE) || questionType.equals(JUDGE_CHOICE)
                || questionType.equals(READING_COMPREHENSION) || questionType.equals(MANY_TO_MANY)){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // The write order is the read order of the Parcel constructor; adding, removing or moving
        // any write here without the matching read shifts every later field.
        dest.writeInt(questionId);
        dest.writeInt(favorite);
        dest.writeInt(sequence);
        dest.writeString(questionType);
        dest.writeString(questionContent);
        dest.writeInt(canAnswer);
        // writeTypedList writes each option through its own writeToParcel, so option state such as
        // optionChecked travels with the question.
        dest.writeTypedList(optionList);
        dest.writeList(subQuestion);
        dest.writeFloat(score);
        dest.writeString(answer);
        dest.writeString(analysis);
        dest.writeString(mainNodeName);
        dest.writeString(viceNodeName1);
        dest.writeString(viceNodeName2);
        dest.writeString(questionSource);
        dest.writeFloat(questionScore);
        dest.writeString(questionAnswer);
        dest.writeString(studentAnswer);
        dest.writeInt(correct);
        dest.writeInt(answerTime);
        dest.writeInt(avgAnswerTime);
        dest.writeInt(answeredCount);
        dest.writeString(avgCorrectRate);
        dest.writeString(errorProneAnswer);
        dest.writeList(blankList);
    }

}
