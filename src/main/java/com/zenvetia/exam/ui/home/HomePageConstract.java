/*
 * Pairs two interfaces for the home screen. View receives data, errors, update prompts and loading
 * state. Presenter takes the screen's requests, most of them keyed by a subject id or by a major's
 * type and id.
 */
package com.zenvetia.exam.ui.home;

import com.zenvetia.exam.entity.FreeCourseEntity;
import com.zenvetia.exam.entity.HomePageAdDialogEntity;
import com.zenvetia.exam.entity.LastExerciseEntity;
import com.zenvetia.exam.entity.SubjectEntity;

import java.util.List;

public class HomePageConstract {
    public interface View {
        void showDailyExerciseStatus(int recordId, int exerciseCount);

        /**
         * One callback serves both kinds of count, and isChapter tells which kind total and done
         * belong to.
         */
        void showQuestionCount(int total, int done, boolean isChapter);

        void showLastExercise(LastExerciseEntity entity);

        void showAdDialog(HomePageAdDialogEntity adData);

        void showFreeCourses(List<FreeCourseEntity> list);

        void downloadUpdate(String apkUrl);

        void showNetError();

        void onUserInfoUpdated();

        void showUpdateDialog(boolean updated, String apkUrl);

        void showSubjects(List<SubjectEntity> subjects, List<SubjectEntity> chosenSubjects);

        void showLoading();

        void hideLoading();
    }

    /**
     * Requests that the screen starts; each result comes back through View.
     */
    public interface Presenter {
        void configSetupDevice();

        void loadChapterCount(int subjectId);

        void loadAdDialog(int majorId, String majorType);

        void downloadUpdate(String apkUrl);

        void loadLastExercise(String majorType, int majorId);

        /**
         * Unlike the other loads keyed by a major, this one also takes a locationId.
         */
        void loadSubjectList(String majorType, int majorId, int locationId);

        void checkApkUpdate();

        void loadDailyExerciseStatus(int subjectId);

        void loadFreeCourseList(String majorType, int majorId);

        void loadConsultUrl();

        void loadRealExamCount(int subjectId);

        void postDeviceToken();

        void queryIsVip();

        void queryIsTeacher();
    }
}
