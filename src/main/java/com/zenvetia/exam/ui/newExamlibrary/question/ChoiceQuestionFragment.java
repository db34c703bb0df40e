/*
 * Fragment holding view fields that its companion binding class fills, plus two static helpers for
 * answer strings. joinOptionTitles concatenates each option's optionTitle in list order.
 * isSameAnswer compares two answer strings and treats null and empty as equal.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.text.TextUtils;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenvetia.exam.entity.ExamOptionEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerSheetsListener;
import com.zenvetia.exam.ui.newExamlibrary.ExamBaseFragment;
import com.zenvetia.exam.ui.newExamlibrary.homework.ExamAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.homework.ExamQuestionView;
import com.zenvetia.exam.util.CollectionUtil;

import java.util.List;

/**
 * 选择题目显示
 * <p>
 *     题目显示布局
 *     ┌──────────┐
 *     │ title    │< QuestionTitleView choiceQuestionTitle
 *     ├──────────┤
 *     │          │
 *     │          │
 *     │ 题目主体  │< ExamQuestionView  choiceQuestionBody
 *     │          │
 *     ├──────────┤
 *     |          |
 *     | 选项组   |< RecyclerView choiceQuestionOptions
 *     |          |
 *     └──────────┘
 *
 */
public class ChoiceQuestionFragment extends ExamBaseFragment implements ExamBaseFragment.ExamFragmentInterface, RecycleItemClickListener, ExamAnswerSheetsListener {


    /**
     * Set by ChoiceQuestionFragment_ViewBinding and set back to null by its unbind.
     */
    RecyclerView choiceQuestionOptions;

    NestedScrollView choiceQuestionScrollview;

    QuestionTitleView choiceQuestionTitle;

    ExamQuestionView choiceQuestionBody;

    ExamAnalysisView questionAnalysis;

    protected Unbinder getUnbinder() {
        throw new AbstractMethodError();
    }


    public ChoiceQuestionFragment() {
    }

    /*******************************************************************工具类***********************************************************/

    /**
     * 工具类 提取答案
     */
    public static String joinOptionTitles(List<ExamOptionEntity> list) {
        // A null or empty list gives an empty answer.
        if (CollectionUtil.isEmpty(list)) {
            return "";
        }
        StringBuffer answer = new StringBuffer();
        // There is no separator, so list order decides the result: titles A then C give "AC",
        // while C then A give "CA".
        for (ExamOptionEntity option : list) {
            answer.append(option.optionTitle);
        }
        return answer.toString();
    }

    /**
     * 工具类  相同答案比对
     */
    public static boolean isSameAnswer(String current, String other) {
        // Null and "" count as the same answer, as do two empty strings.
        if (TextUtils.isEmpty(current) && TextUtils.isEmpty(other)) {
            return true;
        }
        // At least one side is non-empty here. If current is null, other must be non-empty, so the
        // result is false. Otherwise the comparison is an exact, case-sensitive equals, and "AC"
        // against "CA" is false.
        return current == null ? other.equals(current) : current.equals(other);
    }


}
