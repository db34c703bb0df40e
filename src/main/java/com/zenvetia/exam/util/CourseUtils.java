/*
 * Holds a process-wide static list of exam question entities that any caller can read, change or
 * replace.
 */
package com.zenvetia.exam.util;

import com.zenvetia.exam.entity.ExamQuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class CourseUtils {

    public static List<ExamQuestionEntity> questionEntities = new ArrayList<>();

    public static void handleQuestions(List<ExamQuestionEntity> cacheJsonDatas){
    }
}
