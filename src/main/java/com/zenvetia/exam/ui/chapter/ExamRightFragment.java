/*
 * Shows one subject's real exam papers and opens the chosen paper on tap. onCreateView inflates
 * and binds the views, registers with EventBus, reads subjectId and sets up the adapter over the
 * shared exams list. onActivityCreated then asks the ChapterPresenter to load papers for the
 * current user and that subject, so subjectId is read before loading starts. Results arrive in
 * onRealExamsLoaded, which fills the list or shows an empty state. A tap records the row in
 * examPosition, and a later REAL_EXAM QuestionStatusEvent updates that row's submit flag and
 * record id.
 */
package com.zenvetia.exam.ui.chapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseFragment;
import com.zenvetia.exam.entity.ChapterEntity;
import com.zenvetia.exam.entity.QuestionStatusEvent;
import com.zenvetia.exam.entity.RealExamEntity;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.ui.newExamlibrary.questionResult.NewHomeWorkResultActivity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.StatServiceManager;
import com.zenvetia.exam.view.ZenvetiaEmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamRightFragment extends BaseFragment implements ChapterPresenter.ChapterListener, ExamRightAdapter.ExamItemListener {
    private Context context;
    private int subjectId;
    RecyclerView rvExam;
    private ExamRightAdapter adapter;
    private List<RealExamEntity> exams = new ArrayList<>();
    private LoadListener loadListener;
    private ChapterPresenter presenter;
    /**
     * The row this fragment last opened; -1 when none is open.
     */
    private int examPosition = -1;

    ZenvetiaEmptyView viewNoData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Load results are reported only when the host activity implements LoadListener. Otherwise
        // that step is skipped.
        if (context instanceof LoadListener) {
            this.loadListener = (LoadListener) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new ChapterPresenter(this);
        int userId = AccountUtils.getUserIdValue(context);
        presenter.loadRealExams(userId, subjectId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_exam_right_fragment, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this);

        readArguments();
        initRecyclerView();
        return view;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Requires arguments to be set. A missing subjectId key reads as 0.
        subjectId = bundle.getInt("subjectId");
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvExam.setLayoutManager(layoutManager);
        adapter = new ExamRightAdapter(context, exams, this);
        rvExam.setAdapter(adapter);
    }

    @Override
    public void onItemClick(RealExamEntity exam, int position) {
        // 统计点击
        StatServiceManager.trackEventWithValue(
                context,
                "realPaperpage", "choose_realpaper",
                exam.getRecordId()
        );

        // Papers with no questions are still tracked as clicks but are not opened, and
        // examPosition stays unchanged.
        if (exam.getQuestionAmount() == 0) {
            return;
        }

        // Stored before launching so the status event that comes back can find this row.
        examPosition = position;
        Intent intent;
        // hasSubmit 0 opens the paper for answering. Any other value opens the result screen.
        if (exam.getHasSubmit() == 0) {
            int recordId = exam.getRecordId();
            // When the record id is -1 the paper code is passed. Otherwise the record id goes with
            // an empty code.
            if (recordId == -1) {
                String examPaperCode = exam.getPaperCode();
                intent = NewHomeworkActivity.createPaperIntent(
                        context,
                        examPaperCode,
                        recordId,
                        1,
                        "REAL_EXAM");
            } else {
                intent = NewHomeworkActivity.createPaperIntent(
                        context,
                        "",
                        recordId,
                        1,
                        "REAL_EXAM");
            }
        } else {
            int recordId = exam.getRecordId();
            String paperType = "";
            // The result screen gets the record id, -1 and an empty paper type.
            intent = NewHomeWorkResultActivity.createIntent(
                    context,
                    recordId,
                    -1,
                    "REAL_EXAM",
                    paperType);
        }

        startActivity(intent);
    }

    @Override
    public void onChaptersLoaded(int presetTotal, List<ChapterEntity> chapterList) {

    }

    @Override
    public void onRealExamsLoaded(int presetTotal, List<RealExamEntity> realExamList) {
        // The total is reported before the list is checked, so the host hears about every load,
        // including empty ones.
        if (loadListener != null) {
            loadListener.onLoadFinished(presetTotal);
        }

        // An empty or null result shows the blank state. The existing exams list is left as it
        // was.
        if (realExamList == null || realExamList.size() == 0) {
            onSuccess();
            return;
        }

        // The list is refilled in place because the adapter holds this same list object. Assigning
        // a new list to the field would leave the adapter showing the old one.
        exams.clear();
        exams.addAll(realExamList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // The guard covers callbacks that arrive after the fragment has detached, when getString
        // would throw.
        if (context != null && isAdded()) {
            viewNoData.setVisibility(View.VISIBLE);
            rvExam.setVisibility(View.GONE);
            viewNoData.setButtonVisible(false);
            // The error picture tells failure apart from the blank picture that onSuccess uses for
            // an empty result.
            viewNoData.setNoNetworkPicture(R.drawable.def_error);
            viewNoData.setNoNetworkTips(getString(R.string.no_realExam));
        }
    }

    @Override
    public void onSuccess() {
        if (context != null && isAdded()) {
            viewNoData.setVisibility(View.VISIBLE);
            rvExam.setVisibility(View.GONE);
            viewNoData.setButtonVisible(false);
            viewNoData.setNoNetworkPicture(R.drawable.def_blank);
            viewNoData.setNoNetworkTips(getString(R.string.no_realExamData));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void questionEventBus(QuestionStatusEvent event) {
        // Events for other exercise types are ignored.
        if (!"REAL_EXAM".equals(event.getExerciseType())) {
            return;
        }

        // Another fragment's paper, or none opened here.
        if (examPosition == -1) {
            return;
        }
        // examPosition is reset straight after use, so only the first matching event after a tap
        // changes a row.
        RealExamEntity exam = exams.get(examPosition);
        examPosition = -1;
        exam.setHasSubmit(event.getHasSubmit());
        exam.setRecordId(event.getRecordId());
        // The row refresh then shows the new submit state and progress through the adapter's
        // getAnsweredCount.
        adapter.notifyDataSetChanged();
    }
}
