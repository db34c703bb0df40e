/*
 * Runs the two-column chapter practice screen: the left list holds a subject's chapters and the
 * right list holds the leaf nodes of the selected chapter. After the activity is created, it asks
 * ChapterPresenter for the chapters, selects the first one and fills the right list from it.
 * Clicking a node opens either a new exercise or the result of a submitted one. Submission events
 * from the event bus update node status in place, and empty or failed loads replace both lists
 * with a message view.
 */
package com.zenvetia.exam.ui.chapter;

import android.content.Context;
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
import com.zenvetia.exam.entity.NodeEntity;
import com.zenvetia.exam.entity.QuestionStatusEvent;
import com.zenvetia.exam.entity.RealExamEntity;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.ui.newExamlibrary.questionResult.ExamResultDialog;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.StatServiceManager;
import com.zenvetia.exam.view.ZenvetiaEmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChapterLeftFragment extends BaseFragment implements ChapterPresenter.ChapterListener, ChapterItemListener {

    RecyclerView rvLeft;
    RecyclerView rvRight;
    ZenvetiaEmptyView viewNoData;

    private ChapterPresenter presenter;
    private ChapterLeftAdapter leftAdapter;
    private ChapterRightAdapter rightAdapter;
    private LoadListener loadListener;

    /**
     * Both lists go to the adapters by reference in setupRecyclers, so they are cleared and
     * refilled in place and never replaced.
     */
    private List<ChapterEntity> chapters = new ArrayList<>();
    private List<NodeEntity> nodes = new ArrayList<>();

    private Context context;
    /**
     * -1 means no chapter has been shown yet, so the first onChapterClicked call always gets past
     * its early return.
     */
    private int selectedIndex = -1;

    private int subjectId;

    /**
     * Requires arguments that carry subjectId; ChapterActivity supplies them through
     * buildArguments.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        subjectId = args.getInt("subjectId");
    }

    private void setupRecyclers() {
        rvLeft.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        leftAdapter = new ChapterLeftAdapter(context, chapters, this);
        rvLeft.setAdapter(leftAdapter);

        rvRight.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rightAdapter = new ChapterRightAdapter(context, nodes, this);
        rvRight.setAdapter(rightAdapter);
    }

    /**
     * 显示暂无数据/错误界面
     */
    private void showEmptyState(int icon, String text){
        viewNoData.setVisibility(View.VISIBLE);
        rvLeft.setVisibility(View.GONE);
        rvRight.setVisibility(View.GONE);

        viewNoData.setButtonVisible(false);
        viewNoData.setNoNetworkPicture(icon);
        viewNoData.setNoNetworkTips(text);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_chapter_left, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events arrive only while the views
        // exist.
        EventBus.getDefault().register(this);

        loadArguments();
        setupRecyclers();

        return view;
    }

    @Override
    public void onChaptersLoaded(int presetTotal, List<ChapterEntity> chapters) {
        if (loadListener != null) {
            // The preset total goes to the host before the empty check, so the title changes even
            // when there are no chapters.
            loadListener.onLoadStarted(presetTotal);
        }

        if (chapters == null || chapters.size() == 0) {
            onSuccess();
            return;
        }

        ChapterEntity entity = chapters.get(0);

        // 默认选中第一个大章
        entity.setSelected(true);
        // Copies into the shared list rather than replacing it, so the adapter keeps seeing the
        // same instance.
        this.chapters.clear();
        this.chapters.addAll(chapters);
        leftAdapter.notifyDataChanged();

        // Shows the first chapter's nodes; this call gets past the early return because
        // selectedIndex is still -1.
        onChapterClicked(entity, 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // The host becomes the load listener only if it implements LoadListener, as
        // ChapterActivity does; otherwise the title is never updated.
        if (context instanceof LoadListener) {
            loadListener = (LoadListener) context;
        }
    }

    @Override
    public void onRealExamsLoaded(int presetTotal, List<RealExamEntity> exams) {
        /* Do nothing */
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onAttach has stored the context and onCreateView has built
        // the adapters that the results fill.
        presenter = new ChapterPresenter(this);
        int studentId = AccountUtils.getUserIdValue(context);
        presenter.loadChapters(studentId, subjectId);
    }

    @Override
    public void showError() {
        // Ignored when context is null or the fragment is not added, so no views are touched.
        if (context == null || !isAdded()) return;
        showEmptyState(R.drawable.sl_load_error, getString(R.string.we_load_error));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess() {
        if (context == null || !isAdded()) return;
        showEmptyState(R.drawable.ic_empty_no_question, getString(R.string.toast_no_question));
    }

    /**
     * 选中指定章节
     */
    private void selectChapter(int position) {
        // Example: with three chapters and position 1, the flags become false, true, false.
        for (int i = 0; i< chapters.size(); i++){
            ChapterEntity entity = chapters.get(i);
            if(i == position){
                entity.setSelected(true);
            }else {
                entity.setSelected(false);
            }
        }
        leftAdapter.notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void questionEventBus(QuestionStatusEvent questionStatusEvent) {
        // Events for other exercise types are ignored.
        if (!"CHAPTER_EXERCISE".equals(questionStatusEvent.getExerciseType())) {
            return;
        }

        // The displayed nodes are searched first; a match is updated, the right list is refreshed,
        // and the search stops.
        for (int index = 0; index < nodes.size(); index++) {
            final NodeEntity entity = nodes.get(index);
            if(entity != null && entity.getLastLevelNodeId() == questionStatusEvent.getLastLevelNodeId()){
                applySubmitStatus(questionStatusEvent, entity);
                rightAdapter.notifyDataChanged();
                return;
            }
        }
        // Otherwise every chapter's node list is searched, and the first node with that id is
        // updated in its chapter's data; no adapter is refreshed on this path.
        loop: for (int i = 0; i < chapters.size(); i++) {
            final ChapterEntity entity = chapters.get(i);
            if(entity != null){
                List<NodeEntity> nodeEntityList = entity.getLastLevelNodeList();
                if(nodeEntityList != null && nodeEntityList.size() != 0){
                    for(int j = 0; j < nodeEntityList.size(); j++){
                        final NodeEntity nodeEntity = nodeEntityList.get(j);
                        if (nodeEntity.getLastLevelNodeId() == questionStatusEvent.getLastLevelNodeId()) {
                            applySubmitStatus(questionStatusEvent, nodeEntity);
                            break loop;
                        }
                    }
                }
            }
        }
    }

    private void applySubmitStatus(QuestionStatusEvent questionStatusEvent, NodeEntity entity) {
        // Only a submitted status (1) is applied, and the node then counts as fully done because
        // its done count is set to its question count; other values leave the node unchanged.
        if(questionStatusEvent.getHasSubmit() == 1){
            entity.setHasSubmit(questionStatusEvent.getHasSubmit());
            entity.setRecordId(questionStatusEvent.getRecordId());
            entity.setDoneQuestionCount(entity.getQuestionCount());
        }
    }

    @Override
    public void onChapterClicked(ChapterEntity chapter, int position) {
        // The click is tracked before the early return, so tapping the already selected chapter is
        // still logged.
        StatServiceManager.trackEvent(context, "chapterListpage","choose_chapter");
        if (selectedIndex == position) return;

        //选中
        selectChapter(position);

        // The right list is refilled with this chapter's nodes and selectedIndex is recorded last,
        // so a repeat tap on the same chapter does nothing.
        List<NodeEntity> nodeEntityList = chapter.getLastLevelNodeList();
        nodes.clear();
        nodes.addAll(nodeEntityList);
        rightAdapter.notifyDataChanged();
        selectedIndex = position;
    }

    @Override
    public void onNodeClicked(NodeEntity node, int position) {
        StatServiceManager.trackEventWithValue(context, "chapterListpage", "click_lastChapter", node.getLastLevelNodeId());
        // Nodes without questions are tracked but open nothing.
        if (node.getQuestionCount() == 0) {
            return;
        }

        int hasSubmit = node.getHasSubmit();
        int recordId = node.getRecordId();
        // Any hasSubmit value other than 0 shows the result dialog for the saved record instead.
        if (hasSubmit == 0) {
            //未答题
            int lastLevelNodeId = recordId == -1 ? node.getLastLevelNodeId() : -1;

            // With no record (recordId -1) the exercise starts from the node id; otherwise the
            // node id is sent as -1 and the record identifies it. For example, node 42 with record
            // -1 sends 42 and -1, and record 7 sends -1 and 7.
            startActivity(NewHomeworkActivity.createBundleIntent(context, lastLevelNodeId, recordId, 1,
                    "CHAPTER_EXERCISE", node.getLastLevelNodeName()));

        } else {
            //已答题
            new ExamResultDialog(context, R.style.dialogFullscreen, recordId,
                    node.getLastLevelNodeName(), "CHAPTER_EXERCISE").show();
        }
    }
}
