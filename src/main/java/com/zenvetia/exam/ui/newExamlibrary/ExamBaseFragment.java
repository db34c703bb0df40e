/*
 * Base fragment for exam pages that times how long a page is shown and hands its answers to the
 * hosting NewHomeworkActivity when the page is left. Visibility is the pair viewCreated and
 * userVisible: onViewCreated and setUserVisibleHint each set one flag and call
 * dispatchVisibleToChildren. That method fires onBecomeVisible, then releases nested
 * ExamBaseFragment children that were waiting on this parent. Timing runs from markStartTime when
 * the page becomes visible to recordElapsedTime when it is hidden or left. A subclass supplies its
 * question and answers through ForceSheetCallBack or ExamFragmentInterface, and setReadOnly(true)
 * stops submission on both paths.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenvetia.exam.entity.ExamAnswerStoreEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.NewBaseQuestionAnswerReturnListener;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.util.CollectionUtil;
import com.zenvetia.exam.util.ExamAnswerDaoUtil;

import java.util.List;

public abstract class ExamBaseFragment extends BaseButterKnifeFragment {
    private static final String TAG = ExamBaseFragment.class.getSimpleName();
    /**
     * The answer record that getStoredAnswer searches; set through setRecordId, including from
     * onActivityResult.
     */
    private int recordId;
    private NewBaseQuestionAnswerReturnListener answerReturnListener;
    /**
     * When true, neither hiding the page nor onLeaveQuestion records time or submits.
     */
    private boolean suppressSubmit = false;
    private boolean viewCreated;
    protected boolean userVisible;
    /**
     * True while this fragment is created and visible but its ExamBaseFragment parent is not, so
     * onBecomeVisible is held back until the parent dispatches.
     */
    private boolean waitingForParent;
    private long startTimeMillis = 0;
    private long elapsedMillis = 0;

    private boolean isWaitingForParent() {
        return waitingForParent;
    }

    /**
     * onBecomeVisible fires only once both viewCreated and userVisible hold, from whichever of
     * onViewCreated or setUserVisibleHint(true) comes last. A repeated hint fires it again. A child
     * whose parent is not yet ready waits for the parent's dispatch instead.
     */
    private void dispatchVisibleToChildren() {
        if (viewCreated && userVisible) {
            waitingForParent = getParentFragment() instanceof ExamBaseFragment
                    && !((ExamBaseFragment) getParentFragment()).isVisibleAndReady();
            if (waitingForParent) {
                return;
            }
            // This fragment's onBecomeVisible runs before any child is released, so each child
            // starts only after its parent has.
            onBecomeVisible();
            List<Fragment> frags = getChildFragmentManager().getFragments();
            if (CollectionUtil.isEmpty(frags)) {
                return;
            }
            for (Fragment f : frags) {
                if (!(f instanceof ExamBaseFragment)) {
                    continue;
                }
                ExamBaseFragment child = (ExamBaseFragment) f;
                // Only children that are ready themselves and were held back get released. The
                // flag is cleared first, so a later dispatch from this parent does not fire them
                // again.
                if (child.isVisibleAndReady() && child.isWaitingForParent()) {
                    child.setWaitingForParent(false);
                    child.onBecomeVisible();
                }
            }
        }
    }

    private void submitAnswers() {
	// A hide hint that arrives before the view exists submits nothing.
	if (!viewCreated) {
	    return;
	}
        ExamQuestionEntity question;
        List<ExamAnswerEntity> answers;

        // ForceSheetCallBack is checked first, so a fragment implementing both interfaces uses
        // getQuestion2 and getAnswerList2 and never consults isReadyForSubmit.
        if (this instanceof ForceSheetCallBack) {
            if (!((ForceSheetCallBack) this).isForceSheetEnabled()) {
                return;
            }
            answers = ((ForceSheetCallBack) this).getAnswerList2();
            question = ((ForceSheetCallBack) this).getQuestion2();
        } else if (this instanceof ExamFragmentInterface) {
            if (!((ExamFragmentInterface) this).isReadyForSubmit()) {
                return;
            }
            question = ((ExamFragmentInterface) this).getQuestion();
            answers = ((ExamFragmentInterface) this).getAnswerList();
        } else {
            return;
        }

        // Converts milliseconds to whole seconds with integer division after the int cast: 12,345
        // ms becomes 12, and anything under 1,000 ms becomes 0.
        int time = (int) elapsedMillis;
        time = time / 1000;

        if (!CollectionUtil.isEmpty(answers)) {
            // Every answer in the list gets the same time, which is the page's whole span since
            // the last markStartTime.
            for (ExamAnswerEntity answer : answers) {
                answer.setAnswerTime(time);
            }
        }
        // The activity reached through getParentFragment() takes priority over getActivity().
        if (getParentFragment()!= null && getParentFragment().getActivity() instanceof NewHomeworkActivity) {
                NewHomeworkActivity activity = (NewHomeworkActivity) getParentFragment().getActivity();
                if (activity == null) {
                    return;
                }
                // Gives the question and the timed answers to the activity. If neither path finds
                // a NewHomeworkActivity, nothing is handed over.
                activity.restoreSubAnswers(question, answers);
        } else if (getActivity() instanceof NewHomeworkActivity){
                NewHomeworkActivity activity = (NewHomeworkActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.restoreSubAnswers(question, answers);
        }

    }

    private void markStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }

    private void recordElapsedTime() {
        // Overwrites rather than adds, so each hide or leave measures only the time since the last
        // markStartTime.
        elapsedMillis = System.currentTimeMillis() - startTimeMillis;
    }

    private void setWaitingForParent(boolean waiting) {
        waitingForParent = waiting;
    }

    /**
     * Submits the time since the last mark and then restarts the clock, so a page that stays
     * visible times its next stretch from zero.
     */
    public void onLeaveQuestion() {
        if (suppressSubmit) {
            return;
        }
        recordElapsedTime();
        submitAnswers();
        markStartTime();
    }

    public NewBaseQuestionAnswerReturnListener getAnswerReturnListener() {
        return answerReturnListener;
    }

    public int getRecordId() {
        return recordId;
    }

    public boolean isVisibleAndReady() {
        return viewCreated && userVisible;
    }

    /**
     * Both paths ask the activity to refresh its current page, through getParentFragment() or
     * getActivity().
     */
    public void refreshHomework() {
        if (getParentFragment() != null && getParentFragment().getActivity() instanceof NewHomeworkActivity) {
            NewHomeworkActivity activity = (NewHomeworkActivity) getParentFragment().getActivity();
            if (activity != null) {
                activity.refreshCurrentFragment();
            }
        } else if (getActivity() instanceof NewHomeworkActivity){
            NewHomeworkActivity activity = (NewHomeworkActivity) getActivity();
            if (activity != null) {
                activity.refreshCurrentFragment();
            }
        }
    }

    /**
     * Asks the hosting NewHomeworkActivity to run onNextOrFinish, finding it the same way
     * submitAnswers does.
     */
    public void openAnswerSheet() {
        if (getParentFragment() != null && getParentFragment().getActivity() instanceof NewHomeworkActivity) {
                NewHomeworkActivity activity = (NewHomeworkActivity) getParentFragment().getActivity();
                if (activity == null) {
                    return;
                }
                activity.onNextOrFinish();
        } else if (getActivity() instanceof NewHomeworkActivity) {
                NewHomeworkActivity activity = (NewHomeworkActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.onNextOrFinish();
        }
    }

    protected void onBecomeVisible() {
        // defer to subclasses
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A returned Intent without a recordId extra resets recordId to 0, the default passed
            // to getIntExtra.
            ExamBaseFragment.this.setRecordId(data.getIntExtra("recordId", 0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewCreated = true;
        dispatchVisibleToChildren();
    }

    public void setAnswerReturnListener(NewBaseQuestionAnswerReturnListener answerReturnListener) {
        this.answerReturnListener = answerReturnListener;
    }

    public ExamAnswerStoreEntity getStoredAnswer(int questionId, int subQuestionId) {
        // Looks up the stored answer under the current recordId, so setRecordId must already hold
        // the right record.
        return ExamAnswerDaoUtil.findAnswer(getContext(), recordId, questionId, subQuestionId);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saved under the same "recordId" key that onActivityResult reads.
        bundle.putInt("recordId", recordId);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Returns this so calls can be chained after construction; each call also logs at error level.
     */
    public ExamBaseFragment setRecordId(int recordId) {
        this.recordId = recordId;
        Log.e(TAG, this + " setRecordId: " + recordId);
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (getUserVisibleHint()) {
            Fragment parent = getParentFragment();
            if (parent != null && parent instanceof ExamBaseFragment) {
                // Only reached when the parent is an ExamBaseFragment. dispatchVisibleToChildren
                // checks the parent again once this view exists.
                waitingForParent = !((ExamBaseFragment) getParentFragment()).isVisibleAndReady();
            }
            userVisible = true;
            // The clock restarts on every visible hint, so time from an earlier visible span is
            // not carried over.
            markStartTime();
            dispatchVisibleToChildren();
        } else {
            // Hiding records the time and submits, so switching away saves this page's answers
            // unless setReadOnly(true) was called.
            userVisible = false;
            if (!suppressSubmit) {
                recordElapsedTime();
                submitAnswers();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setReadOnly(boolean suppress) {
        this.suppressSubmit = suppress;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The first source submitAnswers tries: it supplies the question and answers, and submission
     * is skipped when isForceSheetEnabled is false.
     */
    public interface ForceSheetCallBack {
        boolean isForceSheetEnabled();

        ExamQuestionEntity getQuestion2();

        List<ExamAnswerEntity> getAnswerList2();
    }

    /**
     * Used only when ForceSheetCallBack is absent: isReadyForSubmit can veto submission, and the
     * other two methods supply what gets sent.
     */
    public interface ExamFragmentInterface {
        boolean isReadyForSubmit();

        ExamQuestionEntity getQuestion();

        List<ExamAnswerEntity> getAnswerList();
    }
}
