package com.zenvetia.exam.ui.home;

import com.zenvetia.exam.entity.FreeCourseEntity;
import com.zenvetia.exam.entity.HomePageAdDialogEntity;
import com.zenvetia.exam.entity.LastExerciseEntity;
import com.zenvetia.exam.entity.SubjectEntity;

import java.util.List;

/**
 * Holds the home page's two contracts. The presenter reacts to screen and user actions, and the
 * view only renders what the presenter hands it.
 */
public class HomePageConstract {
    /**
     * Rendering calls that the presenter makes on the home screen.
     */
    public interface View {
        void showProgress(int progress, int state);

        void showProgressWithState(int state, int total, boolean isWrong);

        void showLastExercise(LastExerciseEntity entity);

        void showAdDialog(HomePageAdDialogEntity adData);

        void showFreeCourses(List<FreeCourseEntity> list);

        void showToast(String msg);

        void showNetworkError();

        void showEmptyState();

        void showLoginResult(boolean success, String msg);

        void showSubjects(List<SubjectEntity> subjects, List<SubjectEntity> chosenSubjects);

        void showLoading();

        void hideLoading();
    }

    /**
     * Lifecycle and user actions that the screen forwards. detachView ends the link between the
     * presenter and its view.
     */
    public interface Presenter {
        void loadData();

        void onResume();

        void refreshPage();

        void checkAdvertisement();

        void loadLastExercise();

        void selectTab(int tabId);

        void searchCourses(String q);

        void submitAdvice(String contact);

        void detachView();

        void loadMajorSubjects(String type);

        void searchNews(String q);

        void selectSubjectByName(int idx, String name);

        void loadSubjects(int idx);

        void selectSubject(int subjectId);
    }
}
