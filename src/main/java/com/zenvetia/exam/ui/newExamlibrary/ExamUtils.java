/*
 * Static, stateless helpers for exam questions. They look up a question type's title resource and
 * find a question's list position by its own, blank or sub-question id. They also join option
 * titles or tick the options whose title appears in an answer string. matchesQuestionOrBlank is
 * the test behind findQuestionIndex.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.text.TextUtils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamBlankEntity;
import com.zenvetia.exam.entity.ExamOptionEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.util.CollectionUtil;

import java.util.List;

public class ExamUtils {

    // string resource id of the title for each question type
    public static int getQuestionTypeResId(String type) {
        // A null or unrecognised type returns 0, which names no resource; ORDER_FILL_BLANK and
        // DISORDER_FILL_BLANK share one title.
        if (type == null) return 0;
        int resId = 0;
        if (type.equals("SINGLE_CHOICE")) {
            resId = R.string.type_single_choice;
        } else if (type.equals("MULTI_CHOICE")) {
            resId = R.string.type_multi_choice;
        } else if (type.equals("JUDGE_CHOICE")) {
            resId = R.string.type_judge_choice;
        } else if (type.equals("SUBJECTIVE")) {
            resId = R.string.type_subjective;
        } else if (type.equals("ORDER_FILL_BLANK") || type.equals("DISORDER_FILL_BLANK")) {
            resId = R.string.type_fill_blank;
        } else if (type.equals("JUDGE_ESSAY")) {
            resId = R.string.type_judge_essay;
        } else if (type.equals("ESSAY")) {
            resId = R.string.type_essay;
        } else if (type.equals("COMPREHENSIVE")) {
            resId = R.string.type_comprehensive;
        } else if (type.equals("READING_COMPREHENSION")) {
            resId = R.string.type_reading;
        } else if(type.equals("MANY_TO_MANY")) {
            resId = R.string.type_many_to_many;
        }
        return resId;
    }

    /**
     * The list index whose question, blank or sub-question id matches; -1 when there is none, 0 for a
     * null or empty list.
     */
    public static int findQuestionIndex(List<ExamQuestionEntity> list, int questionId) {
        if (list == null) return 0;
        final int size = list.size();
        if (size < 1) return 0;
        // Returns the first match in list order. For example, if entry 2 has a blank with id 40
        // and no earlier entry matches, the result for 40 is 2.
        for (int i = 0; i < size; ++i) {
            if (ExamUtils.matchesQuestionOrBlank(list.get(i), questionId)) {
                return i;
            }
        }
        return -1;
    }

    public static String joinOptionTitles(List<ExamOptionEntity> options) {
        if (CollectionUtil.isEmpty(options)) {
            return "";
        }
        // Titles are concatenated with no separator, so options titled A, B and D give "ABD".
        StringBuffer sb = new StringBuffer();
        for (ExamOptionEntity e: options) {
            sb.append(e.optionTitle);
        }
        return sb.toString();
    }

    public static void markCheckedOptions(List<ExamOptionEntity> options, String answer) {
        // An empty answer returns early, leaving each option's checked state as it was rather than
        // clearing it.
        if (CollectionUtil.isEmpty(options) || TextUtils.isEmpty(answer)) return;
        for (ExamOptionEntity e: options) {
            // Uses substring containment and overwrites every option: with answer "AC", A and C
            // become checked and B unchecked.
            e.optionChecked = answer.contains(e.optionTitle);
        }
    }

    public static boolean hasAnalysis(ExamQuestionEntity question) {
        return question != null &&
                !TextUtils.isEmpty(question.analysis);
    }

    public static boolean isSameString(String a, String b) {
        // Null and empty count as equal, so comparing "" with null is true.
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) return true;
        // Reached only when b is non-empty, so this always returns false.
        if (a == null) return b.equals(a);
        return a.equals(b);
    }

    //判断题目、blank或子题的id是否等于questionId
    public static boolean matchesQuestionOrBlank(ExamQuestionEntity question, int questionId) {
        if (question == null) {
            return false;
        }
        // The question's own id is checked first, then its blanks, then its direct sub-questions;
        // the search goes no deeper than one level.
        if (questionId == question.questionId) {
            return true;
        }
        final List<ExamBlankEntity> blankList = question.blankList;
        final List<ExamQuestionEntity> subQuestions = question.subQuestion;
        if (blankList != null) {
            final int size = blankList.size();
            if (size > 0) {
                for(int i = 0; i < size; i++) {
                    final ExamBlankEntity blank = blankList.get(i);
                    // Null blanks here and null sub-questions below are skipped rather than
                    // causing a failure.
                    if (blank != null && blank.id == questionId) {
                        return true;
                    }
                }
            }
        }
        if (subQuestions != null) {
            final int size = subQuestions.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    final ExamQuestionEntity sub = subQuestions.get(i);
                    if (sub != null && sub.questionId == questionId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
