/*
 * Full-screen dialog showing the result of a chapter exercise: a score header above a five-column
 * grid of answer cards, and either a single result button or a bottom bar with analysis, redo,
 * next-knowledge-point and consult actions. onCreate lays out and binds the views, starts the
 * presenter request and then builds the adapter; the presenter's onSuccess, onResult and onFailure
 * callbacks then fill in or blank out the views. Button clicks go through onViewClicked, whose
 * navigation branches end in cancel(). The dismiss that follows finishes a NewHomeworkActivity
 * host with result 1, unless showingNext shows that a follow-up dialog has replaced this one.
 */
package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamDialogResultEntity;
import com.zenvetia.exam.entity.NewExamAnswerCardEntity;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnswerCardAdapter;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnswerClickTopicListener;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.CollectionUtil;
import com.zenvetia.exam.util.StatServiceManager;
import com.zenvetia.exam.view.ZenvetiaEmptyView;
import com.zenvetia.exam.web.ZenvetiaWebActivity;

import java.util.ArrayList;
import java.util.List;

public class ExamResultDialog extends Dialog implements ExamDialogResultPresenter.ExamDialogResultListener,
        NewExamAnswerClickTopicListener {

    /**
     * recordId picks which result is fetched, title fills the toolbar (empty falls back to a
     * default), and examType decides in onSuccess which bottom controls appear.
     */
    public ExamResultDialog(Context context, int themeResId, int recordId, String title, String examType) {
        super(context, themeResId);
        this.context = context;
        this.recordId = recordId;
        this.title = title;
        this.examType = examType;
    }

    /**
     * Added as the adapter's header, so it scrolls inside the grid and is hidden along with it by
     * showNoData.
     */
    private NewExamResultHeaderView headerView;
    private NewExamAnswerCardAdapter adapter;
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout toolbarNewQuestion;
    Button examFindResult;
    ZenvetiaEmptyView NoDataLayout;
    RecyclerView examResultDialog;
    TextView questionAnalysisInto;
    TextView questionRefeshInto;
    TextView questionNextKonwledge;
    LinearLayout questionBottomBarLayout;
    ImageView questionConsultingk;
    private ExamDialogResultPresenter presenter;
    private ExamDialogResultEntity resultEntity;
    private Context context;
    private int recordId;
    private int paperId;
    /**
     * Starts empty so the adapter has a list to hold before any data arrives; onResult replaces
     * the reference and hands the new list to the adapter.
     */
    private List<NewExamAnswerCardEntity> answerCards = new ArrayList<>();
    private String examType = "";
    private String title = "";
    /**
     * Set only when "next knowledge point" opens another result dialog in place; dismiss then
     * returns early and leaves the host open.
     */
    private boolean showingNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, because the binding finds every
        // field by id inside it.
        setContentView(R.layout.dialog_exam_result);
        setupWindow();
        ButterKnife.bind(this);


        // The request is asynchronous; onResult uses headerView and adapter, which initContent
        // creates on the next line, so the response has to arrive after that.
        loadData();
        initContent();
        setupScrollListener();
    }

    private void setupScrollListener() {
        examResultDialog.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll offset in pixels from the top. For example, 5 gives a transparent, fully
                // opaque toolbar and 20 gives alpha 0.5 with the background left as the last
                // branch set it. 40 or more gives a white, fully opaque toolbar.
                int currentTop = recyclerView.computeVerticalScrollOffset();
                if (currentTop < 10) {
                    toolbarNewQuestion.setBackgroundColor(Color.TRANSPARENT);
                    toolbarNewQuestion.setAlpha(1f);
                    tvTitle.setTextColor(Color.parseColor("#323232"));
                } else if (currentTop < 30) {
                    tvTitle.setTextColor(Color.parseColor("#323232"));
                    toolbarNewQuestion.setAlpha(0.5f);
                } else {
                    toolbarNewQuestion.setBackgroundColor(Color.WHITE);
                    toolbarNewQuestion.setAlpha(1f);
                }

            }

        });
    }

    private void setupWindow() {
        Window window = getWindow();
        // getWindow() can return null, for example before the dialog is attached; the layout then
        // stays at its defaults.
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void initTitle() {
        ivBack.setImageResource(R.drawable.btn_back_new);
        tvTitle.setText(!TextUtils.isEmpty(title) ? title : "随堂考结果");
        tvTitle.setTextColor(Color.parseColor("#323232"));
    }

    private void initContent() {
        initTitle();
        examResultDialog.setLayoutManager(new GridLayoutManager(context, 5));
        headerView = new NewExamResultHeaderView(context);
        adapter = new NewExamAnswerCardAdapter(getContext(), answerCards, this, true);
        adapter.setHeaderView(headerView);
        examResultDialog.setAdapter(adapter);
        // The consult button is hidden for VIP accounts and shown to everyone else.
        questionConsultingk.setVisibility(AccountUtils.isVip(context) ? View.GONE : View.VISIBLE);
    }

    private void showNoData() {
        // Posted through Activity.runOnUiThread because this can be called from a network
        // callback; when the context is not an Activity, nothing is shown.
        if (context != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NoDataLayout.setVisibility(View.VISIBLE);
                    NoDataLayout.setNoNetworkPicture(R.drawable.img_web3);
                    NoDataLayout.setNoNetworkTips("好像出了点问题，请重新试一下吧");
                    NoDataLayout.setButtonVisible(false);
                    examResultDialog.setVisibility(View.GONE);
                    examFindResult.setVisibility(View.GONE);
                    questionBottomBarLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    public void loadData() {
        presenter = new ExamDialogResultPresenter(getContext());
        // The listener is registered before loadResult, so the callbacks reach this dialog.
        presenter.setListener(this);
        presenter.loadResult(recordId);
    }

    @Override
    public void onTopicClick(int position) {
        // Opens the exercise screen at the tapped card's position; the same position is sent as
        // the tracking event's value.
        context.startActivity(NewHomeworkActivity.createUnitIntent(context, "", paperId, 2, recordId, position, "CHAPTER_EXERCISE"));
        StatServiceManager.trackEventWithValue(context, "chapterPracticeResultpage", "cpr_subjectButton", position);
    }

    @Override
    public void onResult(ExamDialogResultEntity entity) {
        // A null entity is ignored, which leaves the views as onSuccess set them: the list is
        // visible and still holds the initial cards.
        if (null == entity) {
            return;
        }
        resultEntity = entity;
        // Scores go to the header first; if there are no answer cards, showNoData then hides the
        // whole grid, header included.
        headerView.showScores(entity.getAnswerTime(), entity.getTotalScore(), entity.getPaperScore());
        answerCards = entity.getStudentAnswerInfo();
        if (CollectionUtil.isEmpty(answerCards)) {
            showNoData();
            return;
        }
        // The adapter now holds the same list that answerCards points to.
        adapter.setEntities(answerCards);

    }

    @Override
    public void onFailure() {
        // Network errors reuse the empty-state screen.
        showNoData();
    }

    /**
     * super.cancel() ends in dismiss(), which finishes the host, so the host is finished once.
     */
    @Override
    public void cancel() {
        super.cancel();
        Log.e("jl", "dilaog : cancel");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.e("jl", "dilaog : dismiss");
        // A follow-up dialog has taken over, so the host activity stays open.
        if (showingNext) {
            return;
        }
        // The host is finished only when the context is a NewHomeworkActivity, always with result
        // 1.
        if (context != null && context instanceof Activity && context instanceof NewHomeworkActivity) {
            if (context instanceof NewHomeworkActivity) {
                ((NewHomeworkActivity) context).finishWithResult(1);
            } else {
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public void onSuccess() {
        examResultDialog.setVisibility(View.VISIBLE);
        // Called before onResult. Quizzes show only the result button; every other type shows the
        // bottom bar instead.
        if ("QUESTION_EXAM_QUIZZES".equals(examType)) {
            examFindResult.setVisibility(View.VISIBLE);
            questionBottomBarLayout.setVisibility(View.GONE);
        } else {
            questionBottomBarLayout.setVisibility(View.VISIBLE);
            examFindResult.setVisibility(View.GONE);
        }

    }

    /**
     * One handler for every bound button, told apart by view id. The back, analysis, redo and next
     * branches fall through to cancel() at the end. The consult branch, the last-knowledge-point
     * toast and any id without its own branch return early and leave the dialog open.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            //取消返回按钮保留点击数据上报
            StatServiceManager.trackEvent(context, "chapterPracticeResultpage", "cpr_backButton");
        } else if (viewId == R.id.question_analysisInto) {
            //查看解析
            StatServiceManager.trackEvent(context, "chapterPracticeResultpage", "cpr_checkAnalysis");
            // Analysis opens the exercise screen at position 0, the first question.
            context.startActivity(NewHomeworkActivity.createUnitIntent(context, "", paperId, 2, recordId, 0, "CHAPTER_EXERCISE"));
        } else if (viewId == R.id.question_refeshInto) {
            //重做此知识点
            StatServiceManager.trackEvent(context, "chapterPracticeResultpage", "cpr_reDoPractice");
            // Redo needs the loaded entity for the current knowledge node id; before a result
            // arrives, the click is tracked and nothing else happens.
            if (resultEntity == null) {
                return;
            }
            context.startActivity(NewHomeworkActivity.createBundleIntent(context, resultEntity.getCurrentKnowledgeNodeId(), recordId, 1, "CHAPTER_EXERCISE", title));
        } else if (viewId == R.id.question_nextKonwledge) {
            //下一个知识点
            if (resultEntity == null) {
                return;
            }
            StatServiceManager.trackEventWithValue(context, "chapterPracticeResultpage", "cpr_nextPractice", resultEntity.getNextKnowledgeNodeId());
            // -1 means there is no next knowledge point, so a toast is shown and the dialog stays
            // open.
            if (resultEntity.getNextKnowledgeNodeId() == -1) {
                if (context != null) {
                    Toast.makeText(context, "当前已经是最后一个知识点", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // When getSubmit() is 1, a new result dialog for the next node's record id opens on
            // top. Setting showingNext first stops the cancel below from finishing the host.
            if (resultEntity.getSubmit() == 1) {
                showingNext = true;
                Dialog dialog;
                dialog = new ExamResultDialog(context, R.style.CouponNewExamDialogStyle, resultEntity.getNextKnowledgeNodeRecordId(), resultEntity.getNextKnowledgeNodeRecordName() != null ? resultEntity.getNextKnowledgeNodeRecordName() : "", examType);
                dialog.show();
            } else {
                // Cleared so the cancel that follows finishes the host once the next exercise has
                // been started.
                showingNext = false;
                context.startActivity(NewHomeworkActivity.createBundleIntent(context,
                        resultEntity.getNextKnowledgeNodeId(), recordId, 1, "CHAPTER_EXERCISE", resultEntity.getNextKnowledgeNodeRecordName() != null ? resultEntity.getNextKnowledgeNodeRecordName() : ""));
            }
        } else if (viewId == R.id.question_consultingk) {
            StatServiceManager.trackEvent(context, "chapterPracticeResultpage", "cpr_ask");
            if (context == null) {
                return;
            }
            // Opens the consult web page and returns without cancel(), keeping the dialog.
            Intent intent = ZenvetiaWebActivity.createIntent(context, AccountUtils.getConsultUrl(context), true, "咨询");
            context.startActivity(intent);
            return;
        } else {
            return;
        }
        // Closes the dialog; through dismiss() this also finishes a NewHomeworkActivity host
        // unless showingNext is set.
        cancel();
    }


}
