/*
 * Turns one ExamQuestionEntity into display strings for a question's analysis panel, held in
 * observable fields for data binding. bindEntity fills all the fields in one pass. Private helpers
 * format scores and time values, join the knowledge node names, and build a score line colored
 * with HTML font tags. Passing null to bindEntity leaves every field at its previous value.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zenvetia.exam.MVVMModel;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamUtils;

public class ExamAnalysisViewModel extends MVVMModel {

    /**
     * Set from ExamUtils.hasAnalysis on each bind.
     */
    public ObservableBoolean showCorrectTag = new ObservableBoolean(false);
    /** 分数 */
    public ObservableField<String> scoreText = new ObservableField<>();
    /** 参考答案与用户答案 */
    public ObservableField<String> answerText = new ObservableField<>();
    /** 是否是选择模式 */
    public ObservableBoolean selectMode = new ObservableBoolean();
    /** 作答时间 */
    public ObservableField<String> myAnswerTime = new ObservableField<>();
    /** 全站平均时间 */
    public ObservableField<String> avgAnswerTime = new ObservableField<>();
    /** 全站平均分数 */
    public ObservableField<String> avgScore = new ObservableField<>();
    /** 全站正确率 */
    public ObservableField<String> avgCorrectRate = new ObservableField<>();
    /** 易错答案 */
    public ObservableField<String> errorProneAnswer = new ObservableField<>();
    /** 解析 */
    public ObservableField<String> analysis = new ObservableField<>();
    /** 知识点 */
    public ObservableField<String> knowledgePoints = new ObservableField<>();
    /** 题目来源 */
    public ObservableField<String> questionSource = new ObservableField<>();

    public ExamAnalysisViewModel(Context applicationContext) {
        // No reference to the context is kept; the view model holds no state beyond its fields.
        applicationContext.getApplicationContext();
    }

    /** 分数如果能取整就不显示小数点 */
    private String formatScore(float score) {
        // The cast truncates, so a whole score prints without a decimal point. Example: 3.0f gives
        // "3" and 2.5f gives "2.5".
        int score_int = (int) score;
        return score_int == score ? Integer.toString(score_int) : Float.toString(score);
    }

    /** 时间格式化 */
    private String formatTime(int time) {
        StringBuilder b = new StringBuilder();
        int m = time / 60;
        // Minutes are split off only when time is strictly above 60. Example: 125 gives m=2,
        // leaving 5 and producing "2'5''". A value of exactly 60 is printed whole as "60''".
        if (time > 60) {
            b.append(m).append("'");
            time -= m * 60;
        }
        b.append(time).append("''");
        return b.toString();
    }

    /** 格式化知识点 */
    private String buildKnowledgeNodes(ExamQuestionEntity entity) {
        // Up to three non-empty names are joined with full-width semicolons; only the first two
        // get a trailing space.
        if (entity == null) return "";
        StringBuilder b = new StringBuilder();
        if (!TextUtils.isEmpty(entity.mainNodeName)) {
            b.append(entity.mainNodeName).append("； ");
        }
        if (!TextUtils.isEmpty(entity.viceNodeName1)) {
            b.append(entity.viceNodeName1).append("； ");
        }
        if (!TextUtils.isEmpty(entity.viceNodeName2)) {
            b.append(entity.viceNodeName2).append("；");
        }
        return b.toString();
    }

    /** 构建顶部分数显示文字 */
    private String buildScoreText(ExamQuestionEntity data) {
        StringBuilder b = new StringBuilder();
        // A correct value of 0 gives the grey in-progress label for every question type. The essay
        // and fill-blank types show only the score, red when it is zero and green otherwise. Other
        // types branch on correct: 1 is right (green), 2 is wrong (red), 3 shows the score colored
        // as above, and 4 is unanswered with 0 points. Any other value returns an empty string.
        if (data.correct == 0) {
            b.append("<font color='#323232'>").append("阅卷中").append("</font>");

        } else if (TextUtils.equals(data.questionType, "ESSAY")
                || TextUtils.equals(data.questionType, "JUDGE_ESSAY")
                || TextUtils.equals(data.questionType, "ORDER_FILL_BLANK")
                || TextUtils.equals(data.questionType, "DISORDER_FILL_BLANK")
                ) {
            if (data.questionScore == 0) {
                b.append("<font color='#CE0000'>");
            } else {
                b.append("<font color='#50BD72'>");
            }
            b.append("得").append(formatScore(data.questionScore)).append("分</font>");
        } else {
            if (data.correct == 1) {
                b.append("<font color='#50BD72'>")
                        .append("回答正确    得").append(formatScore(data.questionScore)).append("分")
                        .append("</font>");
            } else if (data.correct == 2) {
                b.append("<font color='#CE0000'>")
                        .append("回答错误    得").append(formatScore(data.questionScore)).append("分")
                        .append("</font>");
            } else if (data.correct == 3) {
                if (data.questionScore == 0) {
                    b.append("<font color='#CE0000'>");
                } else {
                    b.append("<font color='#50BD72'>");
                }
                b.append("得").append(formatScore(data.questionScore)).append("分")
                        .append("</font>");
            } else if (data.correct == 4) {
                b.append("<font color='#CE0000'>")
                        .append("未作答  得0分")
                        .append("</font>");
            }
        }

        return b.toString();
    }

    /** 绑定内容 */
    public void bindEntity(ExamQuestionEntity data) {
        // Returning early keeps every observable field unchanged.
        if (data == null) return;

        /** 解析 */
        showCorrectTag.set(ExamUtils.hasAnalysis(data));
        /** 分数 */
        scoreText.set(buildScoreText(data));
        /** 参考答案，简答题与填空题以外的题型再附加我的答案 */
        StringBuilder b = new StringBuilder();
        // A null answer prints as empty text. The &nbsp; added below makes answerText HTML markup.
        b.append("参考答案：").append(data.questionAnswer == null ? "" : data.questionAnswer);
        /** 简答题 跟 填空题 不加我的答案标签 */
        if (TextUtils.equals(data.questionType, "ESSAY") || TextUtils.equals(data.questionType, "DISORDER_FILL_BLANK")||TextUtils.equals(data.questionType, "ORDER_FILL_BLANK")||TextUtils.equals(data.questionType, "JUDGE_ESSAY")) {

        } else {
            b.append("&nbsp;&nbsp;&nbsp;我的答案：").append(data.studentAnswer == null ? "" : data.studentAnswer);
        }
        answerText.set(b.toString());

        /** 是否为选择模式 */
        selectMode.set(data.isSelectMode());
        /** 作答时间 */
        myAnswerTime.set((data.answerTime == 0 ? "-" : formatTime(data.answerTime)) + "\n作答时间");
        /** 全站平均时间 */
        avgAnswerTime.set((data.avgAnswerTime == 0 ? "-" : formatTime(data.avgAnswerTime)) + "\n全站平均用时");

        /** 全站平均分数 */
        avgScore.set((data.avgScore == 0 ? "-" : data.avgScore + "分") + "\n全站平均得分");
        /** 全站正确率 */
        avgCorrectRate.set((TextUtils.isEmpty(data.avgCorrectRate) ? "-" : data.avgCorrectRate) + "\n全站正确率");
        /** 易错答案 */
        errorProneAnswer.set((TextUtils.isEmpty(data.errorProneAnswer) ? "-" : data.errorProneAnswer) + "\n易错答案");

        /** 解析 */
        analysis.set(data.analysis);
        /** 知识点 */
        knowledgePoints.set(buildKnowledgeNodes(data));
        /** 题目来源 */
        questionSource.set(data.questionSource);
    }
}
