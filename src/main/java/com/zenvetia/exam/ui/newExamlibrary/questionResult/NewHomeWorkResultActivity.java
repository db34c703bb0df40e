/*
 * Shows the result of one homework or exam record. onCreate reads the record id, unit id, status
 * and paper code from the intent, builds a five-column answer-card grid with a score header,
 * styles the toolbar and asks HomeworkResultPresenter to load the record. The presenter answers
 * through onResult or onFailure: onResult fills the header and grid, while a failed load or an
 * empty card list switches to the error view. Scrolling the grid restyles the toolbar. Taps on
 * answer cards, the bottom buttons or the consult icon open NewHomeworkActivity or a web page and
 * log a statistics event.
 */
package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseActivity;
import com.zenvetia.exam.entity.NewExamAnswerCardEntity;
import com.zenvetia.exam.entity.NewHomeworkResultEntity;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnswerCardAdapter;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnswerClickTopicListener;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.CollectionUtil;
import com.zenvetia.exam.util.StatServiceManager;
import com.zenvetia.exam.view.ZenvetiaEmptyView;
import com.zenvetia.exam.web.ZenvetiaWebActivity;

import java.util.List;

public class NewHomeWorkResultActivity extends BaseActivity implements HomeworkResultPresenter.HomeworkActivityResultListener, NewExamAnswerClickTopicListener, View.OnClickListener {

    RecyclerView homeworkResult;
    Button btnFindResult;
    ZenvetiaEmptyView noDataLayout;
    TextView questionAnalysisInto;
    TextView questionRefeshInto;
    LinearLayout questionBottomBarLayout;
    LinearLayout homeworkFindResultLayout;

    private NewExamAnswerCardAdapter answerCardAdapter;
    private List<NewExamAnswerCardEntity> answerCards;
    private HomeWorkResultHeaderView headerView;
    private ImageView backIcon;
    private TextView titleText;
    private View divider;
    private HomeworkResultPresenter presenter;
    private int recordId;
    private int teachUnitId;
    /**
     * Static, so every instance shares it. initToolbar titles the bar with whatever the most
     * recent onResult stored, which is null before any result arrives; onResult then sets the
     * title for this record.
     */
    private static String homeworkName;
    private String questionStatus = "";
    private ImageView askButton;

    private String paperCode = "";

    /**
     * The bundle keys, including the spelling questionStutas, must match the keys read back in
     * onCreate.
     */
    public static Intent createIntent(Context context, int recordId, int teachUnitId, String questionStutas, String paperCode) {
        Intent intent = new Intent();
        intent.setClass(context, NewHomeWorkResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("recordId", recordId);
        bundle.putInt("teachUnitId", teachUnitId);
        bundle.putString("questionStutas", questionStutas);
        bundle.putString("paperCode", paperCode);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_exams_result);
        super.onCreate(savedInstanceState);
        // Fills the view fields through NewHomeWorkResultActivity_ViewBinding, and every init step
        // below touches those views, so this must come first.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without the extras, recordId defaults to 1 and teachUnitId to 0.
        recordId = intent.getIntExtra("recordId", 1);
        teachUnitId = intent.getIntExtra("teachUnitId", 0);
        // getStringExtra returns null when an extra is missing, so questionStatus and paperCode
        // can be null. onResult compares the constant against questionStatus and turns a null
        // paperCode into an empty string.
        questionStatus = intent.getStringExtra("questionStutas");
        paperCode = intent.getStringExtra("paperCode");
        // initRecyclerView needs questionStatus already read, since the header is built from it.
        // The presenter starts last so its callback finds the grid, header and toolbar in place.
        initRecyclerView();
        initToolbar();
        setupScrollListener();
        initPresenter();
    }

    /**
     * 滑动时根据偏移量切换标题栏样式
     */

    private void setupScrollListener() {

        // Offset below 20 gives a transparent bar; 20–49 a transparent bar at alpha 0.5; both with
        // a white title. 50 or more gives an opaque white bar with a dark title.
        homeworkResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // Every event sets all four properties, so scrolling back up restores the lighter
                // look. For example, an offset of 35 falls in the middle band and dims the whole
                // bar to half opacity, title and icons included.
                int offsetScroll = recyclerView.computeVerticalScrollOffset();
                if (offsetScroll < 20) {
                    actionBarView.setBackgroundColor(Color.TRANSPARENT);
                    actionBarView.setAlpha(1.0f);
                    titleText.setTextColor(Color.WHITE);
                    backIcon.setImageResource(R.drawable.ic_back_white);
                } else if (offsetScroll < 50) {
                    actionBarView.setBackgroundColor(Color.TRANSPARENT);
                    actionBarView.setAlpha(0.5f);
                    titleText.setTextColor(Color.WHITE);
                    backIcon.setImageResource(R.drawable.ic_back_white);
                } else {
                    actionBarView.setBackgroundColor(Color.WHITE);
                    actionBarView.setAlpha(1.0f);
                    titleText.setTextColor(Color.parseColor("#322F2C"));
                    backIcon.setImageResource(R.drawable.new_exampaper_result_back);
                }
            }
        });
    }

    /**
     * The bar carries the back icon, the title, the consult button and a divider.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_homework_result_toolbar;
    }

    private void initPresenter() {
        //请求接口
        presenter = new HomeworkResultPresenter(this, this);
        // Registers this activity for onResult and onFailure before loadResult starts the request.
        presenter.setListener(this);
        presenter.loadResult(recordId);
    }

    private void initToolbar() {
        backIcon = actionBarView.findViewById(R.id.ic_back);
        titleText = actionBarView.findViewById(R.id.title);
        //疑问咨询
        askButton = actionBarView.findViewById(R.id.ask);
        divider = actionBarView.findViewById(R.id.divider);
        titleText.setText(homeworkName);
        titleText.setTextColor(Color.WHITE);
        titleText.setVisibility(View.VISIBLE);
        askButton.setImageResource(R.drawable.icon_group);
        askButton.setOnClickListener(this);
        divider.setVisibility(View.GONE);
        actionBarView.setBackgroundColor(Color.TRANSPARENT);
        backIcon.setImageResource(R.drawable.ic_back_white);
        // Only non-VIP accounts see the consult button.
        if (AccountUtils.isVip(this)) {
            askButton.setVisibility(View.GONE);
        } else {
            askButton.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        // answerCards is still null at this point; the cards arrive later through setEntities in
        // onResult. The header fills the adapter's header slot above the five-column grid.
        homeworkResult.setLayoutManager(new GridLayoutManager(this, 5));
        headerView = new HomeWorkResultHeaderView(this, questionStatus);
        answerCardAdapter = new NewExamAnswerCardAdapter(this, answerCards, this, true);
        answerCardAdapter.setHeaderView(headerView);
        homeworkResult.setAdapter(answerCardAdapter);
    }

    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
        // Logged after the base handling, with recordId as the event value.
        StatServiceManager.trackEventWithValue(this, "realPaperResult", "rpr_backButton",recordId);
    }

    @Override
    public void onResult(NewHomeworkResultEntity result) {
        // These visibilities are applied before the null check, so a null result still shows the
        // grid and bars. The homework status shows the find-result button; any other status shows
        // the bottom bar and hides that button.
        homeworkResult.setVisibility(View.VISIBLE);
        if ("QUESTION_EXAM_HOMEWORK".equals(questionStatus)) {
            btnFindResult.setVisibility(View.VISIBLE);
            homeworkFindResultLayout.setVisibility(View.VISIBLE);
        } else {
            homeworkFindResultLayout.setVisibility(View.VISIBLE);
            questionBottomBarLayout.setVisibility(View.VISIBLE);
            btnFindResult.setVisibility(View.GONE);
        }
        if (result == null) {
            return;
        }
        // Kept non-null so that the redo action hands createPaperIntent a string.
        paperCode = result.getPaperCode() == null ? "" : result.getPaperCode();
        homeworkName = result.getHomeworkName();
        setToolbarTitle(homeworkName);
        headerView.bindResult(result.getTotalScore(), result.getPaperScore(), result
                .getAnserTime(), result.getScoreRate(), result.getRanking(), result
                .getPaperDifficulty());
        answerCards = result.getStudentAnswerInfo();
        // An empty or missing card list is treated like a failed load and replaces everything just
        // shown with the error view.
        if (CollectionUtil.isEmpty(answerCards)) {
            showLoadError();
            return;
        }
        answerCardAdapter.setEntities(answerCards);

    }

    @Override
    public void onFailure() {
        showLoadError();
    }

    private void showLoadError() {
        // Posted through runOnUiThread so that callers need not be on the main thread. It hides
        // the title, the grid and every bottom bar, leaving only the no-network message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataLayout.setNoNetworkPicture(R.drawable.icon_nonetwork);
                noDataLayout.setNoNetworkTips("好像出了点问题，请重新试一下吧");
                noDataLayout.setButtonVisible(false);
                titleText.setVisibility(View.GONE);
                homeworkResult.setVisibility(View.GONE);
                btnFindResult.setVisibility(View.GONE);
                questionBottomBarLayout.setVisibility(View.GONE);
                homeworkFindResultLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Reached through the debouncing listeners the binding class attaches to three ids. The
     * find-result button always opens with the homework status at position 0, while the analysis
     * entry passes the current status.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_find_result:
                startActivity(NewHomeworkActivity.createUnitIntent(this, "", teachUnitId, 2, recordId, 0, "QUESTION_EXAM_HOMEWORK"));
                break;
            case R.id.question_analysis_into:
                StatServiceManager.trackEvent(this, "realPaperResult", "rpr_checkAnalysis");
                startActivity(NewHomeworkActivity.createUnitIntent(this, "", teachUnitId, 2, recordId, 0, questionStatus));
                break;
            case R.id.question_refesh_into:
                StatServiceManager.trackEvent(this, "realPaperResult", "rpr_reDoRealPaper");
                startActivity(NewHomeworkActivity.createPaperIntent(this, paperCode, recordId, 1, questionStatus));
                // The redo path closes this screen, so going back from the new paper does not
                // return to the old result.
                finish();
                break;
            default:
                break;
        }


    }

    @Override
    public void onTopicClick(int position) {
        // Passes the tapped card's position in the slot where the other entries pass 0, and logs
        // it as the event value.
        startActivity(NewHomeworkActivity.createUnitIntent(this, "", teachUnitId, 2, recordId, position, "QUESTION_EXAM_HOMEWORK"));
        StatServiceManager.trackEventWithValue(this, "realPaperResult", "rpr_subjectButton", position);
    }

    @Override
    public void onClick(View view) {
        // Only the consult icon is given this listener, in initToolbar.
        if (view.getId() == R.id.ask) {
            startActivity(ZenvetiaWebActivity.createIntent(this, AccountUtils.getConsultUrl(this), true, "咨询"));
            StatServiceManager.trackEvent(this, "realPaperResult", "rpr_ask");
        }
    }
}
