/*
 * Runs an exam or practice session as a pager with one page per top-level question, plus an answer
 * card that tracks which items are filled. The static factories pack a record id, a mode string
 * (questionStatus) and a source code (from) into the launch intent. onCreate reads them, treats
 * from 2 and 3 as read-only, and setupAndLoad asks NewQuizzesPresenter for the questions.
 * onQuestionsLoaded appends each batch, rebuilds answers and cards with initAnswerData, merges
 * stored answers for real and model exams, and scrolls to the chosen question. restoreSubAnswers
 * writes answers to the local store, the in-memory answer list and the cards; the submit, back and
 * finish paths read that same shared state.
 */
package com.zenvetia.exam.ui.newExamlibrary.homework;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseActivity;
import com.zenvetia.exam.entity.ExamAnswerStoreEntity;
import com.zenvetia.exam.entity.ExamBlankEntity;
import com.zenvetia.exam.entity.ExamPaperEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.entity.NewExamAnswerCardEntity;
import com.zenvetia.exam.entity.QuestionStatusEvent;
import com.zenvetia.exam.ui.home.DailyResultActivity;
import com.zenvetia.exam.ui.newExamlibrary.AiRobotDialog;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerRequest;
import com.zenvetia.exam.ui.newExamlibrary.ExamBaseFragment;
import com.zenvetia.exam.ui.newExamlibrary.ExamUtils;
import com.zenvetia.exam.ui.newExamlibrary.NewClozeQuestionFragment;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnswerCardDialog;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnswerCardDialogListener;
import com.zenvetia.exam.ui.newExamlibrary.NewExamFillBlankFragment;
import com.zenvetia.exam.ui.newExamlibrary.NewExamSynthesiseQuestionFragment;
import com.zenvetia.exam.ui.newExamlibrary.NewExamTitleView;
import com.zenvetia.exam.ui.newExamlibrary.NewVideoQuizzesBackDialog;
import com.zenvetia.exam.ui.newExamlibrary.NewVideoQuizzesBackListener;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.ExamChangeItem;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.NewBaseQuestionAnswerReturnListener;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.NewQuizzesPresenter;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.NewQuizzesSubmitAnswerDialog;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.NewQuizzesSubmitListener;
import com.zenvetia.exam.ui.newExamlibrary.question.ChoiceQuestionOldFragment;
import com.zenvetia.exam.ui.newExamlibrary.question.NewDiscussQuestionFragment;
import com.zenvetia.exam.ui.newExamlibrary.questionResult.ExamResultDialog;
import com.zenvetia.exam.ui.newExamlibrary.questionResult.NewHomeWorkResultActivity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.CollectionUtil;
import com.zenvetia.exam.util.CourseUtils;
import com.zenvetia.exam.util.ExamAnswerDaoUtil;
import com.zenvetia.exam.util.StatServiceManager;
import com.zenvetia.exam.web.ZenvetiaWebActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the listener for its own pages, title bar, pager, answer card, submit dialog and back
 * dialog, so all of their callbacks land on the fields below.
 */
public class NewHomeworkActivity extends BaseActivity
        implements
        NewBaseQuestionAnswerReturnListener,
        NewExamAnswerCardDialogListener,
        NewExamTitleView.TitleListener,
        HomeworkQuestionViewPager.HomeworkChangeViewCallback,
        NewQuizzesSubmitListener,
        NewVideoQuizzesBackListener{
    /**
     * Keys the local answer store, the saved paper summary, the result screens and the status
     * event.
     */
    int recordId;//练习id
    private ExamPagerAdapter pagerAdapter;
    /**
     * Maps a page index to the fragment the adapter last built for it. An entry is replaced when
     * its page is rebuilt, and the empty placeholder page for an unknown type is stored too.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    LinearLayout activityNewHomeworkCollectionNoDateLayout,activityNewHomeworkNodataLayout;
    int from;//来源,2和3为只读
    HomeworkQuestionViewPager activityNewHomeworkViewpager;
    /**
     * Holds one entry per answerable item (question, blank or essay part), matched by question id
     * plus sub id. initAnswerData rebuilds it; the store and restoreSubAnswers fill in the text.
     */
    private List<ExamAnswerEntity> answers = new ArrayList<>();
    /**
     * Null until the first batch arrives; each later batch is appended, so an index into this list
     * is a page index.
     */
    private List<ExamQuestionEntity> questions;
    NewExamTitleView activityNewHomeworkTitle;
    /**
     * Last position reported by onPageChanging; onSubmitOrNext steps from it, and finishWithResult
     * sends it back.
     */
    private int currentPosition;
    private NewQuizzesPresenter presenter;
    RelativeLayout dialogOne;
    RelativeLayout dialogTwo;
    /**
     * Mode string that picks the loader, whether the store is used, the result route and the back
     * behaviour.
     */
    String questionStatus = "";//做题状态
    /**
     * Set through setContentLoaded; while false, back leaves without the confirm dialog.
     */
    private boolean showBackDialog;
    /**
     * Picks the real or model paper to load and is passed to the result activity; setPaperCode can
     * replace it.
     */
    private String paperCode;
    private int teachUnitId;
    /**
     * Question to open. It comes from the intent, the saved paper or the answer card, and is read
     * by composite pages and reset to -1 once one of them takes it.
     */
    private int selectQuestionId;
    /**
     * Cards shown by the answer-card dialog, one per navigable item. correct is 2 once answered
     * and 0 after updateCardCorrect sees empty text; otherwise it is the server's value.
     */
    private List<NewExamAnswerCardEntity> answerCards;
    /**
     * Chapter node used for CHAPTER_EXERCISE loading and carried in the status event.
     */
    private int lastLevelNodeId;
    /**
     * Holds cardCount after each batch and is handed to every new page as its index argument.
     */
    private int questionIndex;
    /**
     * When not -1, replaces questionIndex as the index handed to new pages.
     */
    private int pendingIndex = -1;
    /**
     * Subject used to load DAILY_EXERCISE.
     */
    private int subjectId;
    private boolean isReadOnly;
    private String recordName = "";
    /**
     * Progress summary read from the store for recordId at each batch. For editable real and model
     * exams it supplies answeredCount and the question to jump to.
     */
    private ExamPaperEntity savedPaper;
    /**
     * Answerable items counted by initAnswerData; isAllAnswered requires the answer list to have
     * exactly this size.
     */
    public int questionCount;
    public int cardCount;//答题卡数量
    /**
     * Fallback for getAnsweredCount when there are no cards; taken from the saved paper.
     */
    private int answeredCount = 0;
    /**
     * Set by showErrorView; while true, finishWithResult posts no status event.
     */
    public boolean isNoData = false;
    /**
     * Items with canAnswer 0. onSubmitClicked accepts exactly this many empty answers before
     * asking for confirmation.
     */
    private int noAnswerCount = 0;
    /**
     * Created on the first showAiRobot call and reused afterwards.
     */
    private AiRobotDialog aiRobotDialog;

    /**
     * Sets plain extras with no paper code or node id. readIntentExtras reads the missing ints as
     * 0.
     */
    public static Intent createRecordIntent(Context context, int recordId, int from, int selectQuestionId, String questionStatus) {
        Intent intent = new Intent();
        intent.setClass(context, NewHomeworkActivity.class);
        intent.putExtra("recordId", recordId);
        intent.putExtra("from", from);
        intent.putExtra("selectQuestionId", selectQuestionId);
        intent.putExtra("questionStatus", questionStatus);
        return intent;
    }


    /**
     * The Bundle is merged into the intent's extras by putExtras, so readIntentExtras reads these
     * with the same getIntExtra calls as the plain-extra factories. Only this factory sets
     * recordName.
     */
    public static Intent createBundleIntent(Context context, int lastLevelNodeId, int recordId, int from, String questionStatus,String recordName) {
        Intent intent = new Intent();
        intent.setClass(context, NewHomeworkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("lastLevelNodeId", lastLevelNodeId);
        bundle.putInt("from", from);
        bundle.putInt("recordId", recordId);
        bundle.putString("questionStatus", questionStatus);
        bundle.putString("recordName",recordName);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Sets no from or recordId, so readIntentExtras gets from 1 (editable) and recordId 0. With
     * DAILY_EXERCISE, setupAndLoad then loads by subjectId.
     */
    public static Intent createSubjectIntent(Context context,String questionStatus, int subjectId) {
        Intent intent = new Intent();
        intent.setClass(context, NewHomeworkActivity.class);
        intent.putExtra("questionStatus", questionStatus);
        intent.putExtra("subjectId",subjectId);
        return intent;
    }


    /**
     * The only factory that carries teachUnitId, which is used solely as an argument to the result
     * activity in showResultOnFinish.
     */
    public static Intent createUnitIntent(Context context, String paperCode, int teachUnitId, int from, int recordId, int selectQuestionId, String questionStatus) {
        Intent intent = new Intent();
        intent.setClass(context, NewHomeworkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("teachUnitId", teachUnitId);
        bundle.putString("paperCode", paperCode);
        bundle.putInt("from", from);
        bundle.putInt("recordId", recordId);
        bundle.putInt("selectQuestionId", selectQuestionId);
        bundle.putString("questionStatus", questionStatus);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Paper-only variant; teachUnitId and selectQuestionId read as 0.
     */
    public static Intent createPaperIntent(Context context, String paperCode, int recordId, int from, String questionStatus) {
        Intent intent = new Intent();
        intent.setClass(context, NewHomeworkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("paperCode", paperCode);
        bundle.putInt("from", from);
        bundle.putInt("recordId", recordId);
        bundle.putString("questionStatus", questionStatus);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Returns the first attached fragment that is an ExamBaseFragment and reports
     * isVisibleAndReady, or null when none does. The do-while keeps advancing past non-exam
     * fragments and pages that are held by the pager but not ready.
     */
    public static ExamBaseFragment findActiveFragment(FragmentManager fm) {
        List<Fragment> fs = fm.getFragments();
        if (fs == null) {
            return null;
        } else {
            Iterator<Fragment> iterator = fs.iterator();

            Fragment nextFg;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                nextFg = iterator.next();
            } while (!(nextFg instanceof ExamBaseFragment) || !((ExamBaseFragment) nextFg).isVisibleAndReady());

            return (ExamBaseFragment) nextFg;
        }
    }

    /**
     * Builds one empty answer per answerable item and one card per navigable item, so
     * questionCount and cardCount can differ. Example: a COMPREHENSIVE question with a 3-blank
     * fill-in and one single choice adds 4 answers and questionCount 4, but 2 cards. Null
     * questions, empty types and unlisted types produce neither answers nor cards. Answers and
     * counts are rebuilt from the whole list on every call.
     */
    public void initAnswerData() {
        // With no pages nothing is rebuilt, so answers, cards and counts keep the values from the
        // previous call.
        if (questions == null || questions.size() == 0) return;
        if (answers == null) {
            answers = new ArrayList<>();
        }
        // The whole list is walked on every batch, so answers and counts are built afresh.
        answers.clear();
        questionCount = cardCount = noAnswerCount = 0;
        // A new card list replaces the old one, so an answer-card dialog opened earlier keeps the
        // previous list.
        answerCards = new ArrayList<NewExamAnswerCardEntity>();
        //遍历题目
        for (int index = 0; index < questions.size(); index++) {
            ExamQuestionEntity question = questions.get(index);
            // Null questions and empty types add neither answers nor cards.
            if (question == null) continue;
            String questionType = question.questionType;
            if (TextUtils.isEmpty(questionType)) continue;
            List<NewExamAnswerCardEntity> subAnswers;
            List<ExamBlankEntity> examBlanks;
            //构造答案卷
            if (questionType.equals("MANY_TO_MANY") || questionType.equals("READING_COMPREHENSION") || questionType.equals("COMPREHENSIVE")) {
                //复合题
                subAnswers = buildSubQuestionCards(question);
                // buildSubQuestionCards returns null when the sub list is null, so such a
                // composite adds nothing.
                if (subAnswers == null) continue;
                // COMPREHENSIVE mixes sub types, so each sub is expanded by its own type; the
                // other composite types get one item per sub.
                if (questionType.equals("COMPREHENSIVE")) {
                    List<ExamQuestionEntity> subQuestions = question.subQuestion;
                    if (subQuestions == null) continue;
                    for (int a = 0; a < subQuestions.size(); a++) {
                        ExamQuestionEntity subQuestion = subQuestions.get(a);
                        if (subQuestion == null) continue;
                        String type = subQuestion.questionType;
                        if (type == null) continue;
                        if (type.equals("JUDGE_ESSAY")) {//论述
                            List<ExamQuestionEntity> principal = subQuestion.subQuestion;
                            if (principal == null) continue;
                            questionCount += principal.size();
                            // Each essay part gets its own answer, keyed by the essay's id plus
                            // the part's id. Parts with canAnswer 0 still get an answer, but also
                            // raise noAnswerCount.
                            for (int i = 0; i < subQuestion.subQuestion.size(); i++) {
                                if (subQuestion.subQuestion.get(i).canAnswer == 0) {
                                    noAnswerCount++;
                                }
                                ExamAnswerEntity entity = new ExamAnswerEntity();
                                entity.setAnswer("");
                                entity.setAnswerTime(0);
                                entity.setQuestionId(subQuestion.questionId);
                                entity.setQuestionSubId(subQuestion.subQuestion.get(i).questionId);
                                entity.setQuestionType(subQuestion.subQuestion.get(i).questionType);
                                entity.setSequence(subQuestion.subQuestion.get(i).sequence);
                                answers.add(entity);
                            }
                        } else if (type.equals("ORDER_FILL_BLANK") || type.equals("DISORDER_FILL_BLANK")) {
                            //填空
                            examBlanks = subQuestion.blankList;
                            if (examBlanks == null) continue;
                            // One answer per blank, keyed by the fill-in's id plus the blank id;
                            // all blanks share its type and sequence.
                            questionCount += examBlanks.size();
                            for (int s = 0; s < subQuestion.blankList.size(); s++) {
                                ExamAnswerEntity entity = new ExamAnswerEntity();
                                entity.setAnswer("");
                                entity.setAnswerTime(0);
                                entity.setQuestionId(subQuestion.questionId);
                                entity.setQuestionSubId(subQuestion.blankList.get(s).id);
                                entity.setQuestionType(subQuestion.questionType);
                                entity.setSequence(subQuestion.sequence);
                                answers.add(entity);
                            }
                        } else {
                            //添加子问题
                            ExamAnswerEntity entity = new ExamAnswerEntity();
                            entity.setAnswer("");
                            entity.setAnswerTime(0);
                            entity.setQuestionId(subQuestion.questionId);
                            entity.setQuestionType(subQuestion.questionType);
                            entity.setSequence(subQuestion.sequence);
                            answers.add(entity);
                            questionCount++;
                        }
                    }
                } else {
                    List<ExamQuestionEntity> subQuestions = question.subQuestion;
                    if (subQuestions == null) continue;
                    //添加子问题
                    for (int s = 0; s < subQuestions.size(); s++) {
                        ExamQuestionEntity subQuestion = subQuestions.get(s);
                        if (subQuestion == null) continue;
                        // Reading and cloze subs are keyed by their own question id with no sub
                        // id. That id is also the card's id, so syncCorrectStatus can match them.
                        ExamAnswerEntity entity = new ExamAnswerEntity();
                        entity.setAnswer("");
                        entity.setAnswerTime(0);
                        entity.setQuestionId(subQuestion.questionId);
                        entity.setQuestionType(subQuestion.questionType);
                        entity.setSequence(subQuestion.sequence);
                        answers.add(entity);
                    }
                    // Cloze and reading questions count one item per card; a null sub-question
                    // gets neither.
                    questionCount += subAnswers.size();
                }
                // Cards for every composite come from buildSubQuestionCards, one per non-null
                // sub-question, whatever the sub types.
                cardCount += subAnswers.size();
                answerCards.addAll(subAnswers);
            } else if (questionType.equals("SINGLE_CHOICE") || questionType.equals("MULTI_CHOICE") ||
                    questionType.equals("JUDGE_CHOICE") || questionType.equals("DISORDER_FILL_BLANK") || questionType.equals("ORDER_FILL_BLANK")
            || questionType.equals("JUDGE_ESSAY") || questionType.equals("ESSAY")) {
                // hasSubQuestion marks the essay and fill-in types, which add their items here and
                // no whole-question answer. With a null sub or blank list they add no answer at
                // all, but still get a card below.
                boolean hasSubQuestion = false;
                if (questionType.equals("JUDGE_ESSAY")) {
                    hasSubQuestion = true;
                    List<ExamQuestionEntity> principal = question.subQuestion;
                    if (principal != null) {
                        questionCount += principal.size();
                        for (int i = 0; i < question.subQuestion.size(); i++) {
                            if (question.subQuestion.get(i).canAnswer == 0) {
                                noAnswerCount++;
                            }
                            ExamAnswerEntity entity = new ExamAnswerEntity();
                            entity.setAnswer("");
                            entity.setAnswerTime(0);
                            entity.setQuestionId(question.questionId);
                            entity.setQuestionSubId(question.subQuestion.get(i).questionId);
                            entity.setQuestionType(question.subQuestion.get(i).questionType);
                            entity.setSequence(question.subQuestion.get(i).sequence);
                            answers.add(entity);
                        }
                    }
                } else if (questionType.equals("ORDER_FILL_BLANK") || questionType.equals("DISORDER_FILL_BLANK")) {
                    //填空
                    hasSubQuestion = true;
                    examBlanks = question.blankList;
                    if (examBlanks != null) {
                        questionCount += examBlanks.size();
                        for (int s = 0; s < question.blankList.size(); s++) {
                            ExamAnswerEntity entity = new ExamAnswerEntity();
                            entity.setAnswer("");
                            entity.setAnswerTime(0);
                            entity.setQuestionId(question.questionId);
                            entity.setQuestionSubId(question.blankList.get(s).id);
                            entity.setQuestionType(question.questionType);
                            entity.setSequence(question.sequence);
                            answers.add(entity);
                        }
                    }
                }
                // Choice and ESSAY questions count as one item, keyed by the question id alone.
                if(!hasSubQuestion){
                    questionCount++;
                    ExamAnswerEntity entity = new ExamAnswerEntity();
                    entity.setAnswer("");
                    entity.setAnswerTime(0);
                    entity.setQuestionId(question.questionId);
                    entity.setQuestionType(question.questionType);
                    entity.setSequence(question.sequence);
                    answers.add(entity);
                }
                // Every simple question gets exactly one card, however many answers it added.
                cardCount++;
                NewExamAnswerCardEntity card = new NewExamAnswerCardEntity();
                card.setCanAnswer(1);
                // An ESSAY with canAnswer 0 is shown as 2 and counted in noAnswerCount. All other
                // types take the server's correct value with canAnswer 1.
                if(questionType.equals("ESSAY")){
                    if(question.canAnswer == 0) {
                        noAnswerCount++;
                    }
                    card.setCorrect(question.canAnswer==0 ? 2 : question.correct);
                    card.setCanAnswer(question.canAnswer);
                }else{
                    card.setCorrect(question.correct);
                }
                card.setQuestionId(question.questionId);
                card.setSequence(question.sequence);
                answerCards.add(card);
            }

        }
        // Only real and model exams mark cards from answers present (the stored ones follow in
        // loadSavedAnswers). Other modes show the server's correct values unchanged.
        if (questionStatus.equals("REAL_EXAM") || ("MODEL_EXAM".equals(questionStatus))) {
            //模拟和真实预置答案
            if (answers == null || answers.size() == 0) return;
            if (answerCards == null || answerCards.size() == 0) return;
            // Example: filled-in text for blank 101 of fill-in 10 carries question id 10, so the
            // card of question 10 becomes 2.
            syncCorrectStatus();
        }
    }

    /**
     * 从dao中读取答案
     */
    public void loadSavedAnswers() {
        // Reads every stored answer for recordId; a null list leaves answers unchanged.
        List<ExamAnswerStoreEntity> savedAnswers = ExamAnswerDaoUtil.listAnswers(this, recordId);
        if (savedAnswers == null) return;
        if (answers == null) {
            answers = new ArrayList<>();
        }
        for (int i = 0; i < savedAnswers.size(); i++) {
            // Only stored rows whose canAnswer is not 1 are copied, onto each in-memory answer
            // with the same question id and sub id. Answers with no stored row keep their current
            // text.
            if (savedAnswers.get(i) != null && savedAnswers.get(i).getCanAnswer() != 1) {
                for (int j = 0; j < answers.size(); j++) {
                    if (answers.get(j).getQuestionId() == savedAnswers.get(i).getQuestionId() &&
                            answers.get(j).getQuestionSubId() == savedAnswers.get(i).getQuestionSubId()) {
                        answers.get(j).setAnswer(savedAnswers.get(i).getAnswer());
                        answers.get(j).setAnswerTime(savedAnswers.get(i).getAnswerTime());
                    }
                }
            }
        }
        // Walks answerCards without a null check, so initAnswerData must have built them. Stored
        // text then marks matching cards as 2.
        syncCorrectStatus();
    }

    /**
     * 判断是否全部都做了
     */
    public boolean isAllAnswered() {
        // Reloads from the store first, so this check also merges stored answers into the list and
        // re-marks the cards.
        loadSavedAnswers();
        if(answers == null || answers.size() == 0){
            return false;
        }
        // A size mismatch means some counted item has no entry. Otherwise every non-null answer
        // must have text; null entries are skipped and do not fail the check.
        if(answers.size()!=questionCount){
            return false;
        }
        for (int i=0; i<answers.size(); i++){
            ExamAnswerEntity entity = answers.get(i);
            if(entity!=null && TextUtils.isEmpty(entity.getAnswer())){
                return false;
            }
        }
        return true;
    }

    /**
     * 读取Intent参数
     */
    public void readIntentExtras() {
        Intent intent = this.getIntent();
        this.recordId = intent.getIntExtra("recordId", 0);
        // Without a from extra the screen opens in mode 1, the editable one.
        this.from = intent.getIntExtra("from", 1);
        this.teachUnitId = intent.getIntExtra("teachUnitId", 0);
        this.selectQuestionId = intent.getIntExtra("selectQuestionId", 0);
        this.paperCode = intent.getStringExtra("paperCode");
        // Null when the intent has no status; setupAndLoad then starts no load.
        this.questionStatus = intent.getStringExtra("questionStatus");
        intent.getIntExtra("ordDetailId", 0);
        intent.getIntExtra("pageSize", 0);
        intent.getIntExtra("pageStart", 0);
        this.lastLevelNodeId = intent.getIntExtra("lastLevelNodeId", 0);
        intent.getIntExtra("times", 0);
        intent.getIntExtra("collectionType", 0);
        this.subjectId = intent.getIntExtra("subjectId",0);
        // Replaces the empty initial value with null when the intent has no recordName.
        this.recordName = intent.getStringExtra("recordName");
    }

    /**
     * Returns the id of the first card whose correct is 0, or 0 if there is none.
     * updateCardCorrect also sets 0 for empty text, so this can be an unanswered card; callers
     * store it as the jump target.
     */
    public int getFirstWrongQuestionId(){
        if(answerCards!=null && answerCards.size()>0){
            for (int i=0;i<answerCards.size();i++){
                if(answerCards.get(i).getCorrect()==0){
                    return answerCards.get(i).getQuestionId();
                }
            }
        }
        return 0;
    }

    /**
     * Counts cards that can be answered and are marked 2; with no cards it returns the count
     * restored from the saved paper. Example: cards with (canAnswer, correct) of (1,2), (0,2) and
     * (1,0) give 1.
     */
    public int getAnsweredCount(){
        if(answerCards!=null && answerCards.size()>0){
            int answeredCount = 0;
            for (int i=0;i<answerCards.size();i++){
                if(answerCards.get(i).getCanAnswer()!=0 && answerCards.get(i).getCorrect()==2){
                    answeredCount ++;
                }
            }
            return answeredCount;
        }else{
            return this.answeredCount;
        }
    }

    /**
     * 消失AI机器人dialog
     */
    public void dismissAiDialog(){
        // A finishing or destroyed activity is left alone, and an IllegalArgumentException from
        // dismiss is swallowed.
        if(isFinishing() || isDestroyed()){
            return;
        }
        if(aiRobotDialog!=null && aiRobotDialog.isShowing()){
            try {
                aiRobotDialog.dismiss();
            }catch (IllegalArgumentException e){

            }
        }
    }

    public void setupAndLoad(){
        ButterKnife.bind(this);
        presenter = new NewQuizzesPresenter(this);
        // The title bar gets the source mode and VIP status, and reports its clicks to this
        // activity.
        activityNewHomeworkTitle.configure(from, AccountUtils.isVip(this), this);
        activityNewHomeworkViewpager.setChangeViewCallback(this);

        // The two-step guide overlay is skipped once marked as seen, or in read-only mode. The
        // first tap swaps to the second overlay, and the second tap records it through
        // markExamQuizzes.
        if(AccountUtils.isExamQuizzes(this) || isReadOnly){
            dialogOne.setVisibility(View.GONE);
        }
        dialogOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogOne.setVisibility(View.GONE);
                        dialogTwo.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        dialogTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.markExamQuizzes(NewHomeworkActivity.this);
                dialogTwo.setVisibility(View.GONE);
            }
        });
        //获取数据
        if(questionStatus == null){
            return;
        }
        // from 2 loads the analysis of a finished record; from 1 picks a loader by mode. Other
        // from values, and modes other than these four, start no load here.
        if(from==2){
            presenter.loadQuestionAnalysis(recordId);
        }else if(from==1){
            if(questionStatus.equals("CHAPTER_EXERCISE")){//章节练习
                presenter.loadChapterQuestions(lastLevelNodeId, recordId);
            }else if(questionStatus.equals("REAL_EXAM")){
                presenter.loadRealExamPaper(paperCode, recordId);
            }else if(questionStatus.equals("MODEL_EXAM")){
                presenter.loadMockExamPaper(paperCode, recordId);
            }else if(questionStatus.equals("DAILY_EXERCISE")){
                presenter.loadDailyExercise(subjectId);
            }
        }
    }

    public void refreshCurrentFragment(){
        // Only a visible, ready page that implements ExamChangeItem is told the change is
        // complete.
        ExamBaseFragment fragment = findActiveFragment(getSupportFragmentManager());
        if(fragment!=null && fragment.isVisibleAndReady()){
            if(fragment instanceof ExamChangeItem){
                ((ExamChangeItem) fragment).onChangeComplete();
            }
        }
    }

    public void onNextOrFinish(){
        int currentItem = activityNewHomeworkViewpager.getCurrentItem();
        // On the last page, or when every item already has text, the current page is told it is
        // being left and the answer card opens. Otherwise the pager moves one page on.
        // isAllAnswered also reloads stored answers.
        if(currentItem==questions.size()-1){
            //调到显示答题卡,当前item索引判断,是否为最后一个
            Fragment currentFragment = fragments.get(activityNewHomeworkViewpager.getCurrentItem());
            if(currentFragment!=null && currentFragment instanceof ExamBaseFragment){
                ((ExamBaseFragment) currentFragment).onLeaveQuestion();
            }
            showAnswerCard();
        }else{
            if(isAllAnswered()){
                Fragment currentFragment = fragments.get(activityNewHomeworkViewpager.getCurrentItem());
                if(currentFragment!=null && currentFragment instanceof ExamBaseFragment){
                    ((ExamBaseFragment) currentFragment).onLeaveQuestion();
                }
                showAnswerCard();
            }else{
                //viewpager前进一个
                activityNewHomeworkViewpager.setCurrentItem(currentItem+1);
            }
        }
    }

    //Fragment提交或下一题
    public void onSubmitOrNext() {
        // Same flow as onNextOrFinish, but the next page is worked out from currentPosition, the
        // last position onPageChanging reported, not from the pager.
        if(questions.size()==activityNewHomeworkViewpager.getCurrentItem()+1){
            //调到显示答题卡,当前序号判断
            Fragment currentFragment = fragments.get(activityNewHomeworkViewpager.getCurrentItem());
            if(currentFragment!=null && currentFragment instanceof ExamBaseFragment){
                ((ExamBaseFragment) currentFragment).onLeaveQuestion();
            }
            showAnswerCard();
        }else{
            if(isAllAnswered()){
                Fragment currentFragment = fragments.get(activityNewHomeworkViewpager.getCurrentItem());
                if(currentFragment!=null && currentFragment instanceof ExamBaseFragment){
                    ((ExamBaseFragment) currentFragment).onLeaveQuestion();
                }
                showAnswerCard();
            }else{
                //viewpager前进一个
                activityNewHomeworkViewpager.setCurrentItem(currentPosition+1);
            }
        }
    }

    /**
     * 答题卡 标记已作答
     */
    public void syncCorrectStatus(){
        // An answer with text marks as 2 every card whose id equals its question id or its sub id.
        // Empty answers change nothing, so a card already at 2 stays there.
        for (int i = 0; i < answers.size(); i++) {
            for (int j = 0; j < answerCards.size(); j++) {
                if(TextUtils.isEmpty(answers.get(i).getAnswer())){
                    continue;
                }
                if (answers.get(i).getQuestionId() == answerCards.get(j).getQuestionId()
                        || answers.get(i).getQuestionSubId() == answerCards.get(j).getQuestionId()) {
                    answerCards.get(j).setCorrect(2);
                }
            }
        }
    }

    /**
     * 显示AI机器人dialog
     */
    public void showAiRobot(){
        // A dialog already on screen is left as it is; a dialog is created once and kept for
        // dismissAiDialog.
        if (aiRobotDialog != null && aiRobotDialog.isShowing()) {
            return;
        }
        if (aiRobotDialog == null) {
            aiRobotDialog = new AiRobotDialog(this, R.style.DialogAiRobot);
        }

        // A finishing activity gets no dialog.
        if (!isFinishing() && !aiRobotDialog.isShowing()) {
            aiRobotDialog.show();
        }
    }

    /**
     * 显示答题卡dialog
     */
    public void showAnswerCard(){
        // A new dialog is built each time over the shared answerCards list, with this activity as
        // its click listener.
        new NewExamAnswerCardDialog(this, R.style.DialogAnswerCard, answerCards, this, questionStatus).show();
    }

    /**
     * 做完题后显示结果
     */
    public void showResultOnFinish() {
        if(questionStatus == null){
            return;
        }
        // Maps the mode to a result route; any other mode leaves type at -1 and shows nothing.
        int type = -1;
        switch (questionStatus) {
            case "CHAPTER_EXERCISE":
                type = 0;
                break;
            case "REAL_EXAM":
                type = 1;
                break;
            case "MODEL_EXAM":
                type = 2;
                break;
            case "QUESTION_EXAM_HOMEWORK":
                type = 3;
                break;
            case "QUESTION_EXAM_QUIZZES":
                type = 4;
                break;
            case "DAILY_EXERCISE":
                type = 5;
                break;
            default:
                break;
        }
        Dialog resultDialog = null;
        switch (type) {
            // Chapter practice and quizzes show a result dialog and stay open. The other routes
            // open a result screen and finish with code 1, and real and model exams also clear
            // their stored answers first.
            case 0:
                resultDialog = new ExamResultDialog(this, R.style.DialogAiRobot, recordId, recordName, questionStatus);
                resultDialog.show();
                break;
            case 1:
                this.startActivity(NewHomeWorkResultActivity.createIntent(this, recordId, teachUnitId, questionStatus, paperCode));
                deleteStoredAnswers(recordId);
                this.finishWithResult(1);
                break;
            case 2:
                this.startActivity(NewHomeWorkResultActivity.createIntent(this, recordId, teachUnitId, questionStatus, paperCode));
                deleteStoredAnswers(recordId);
                this.finishWithResult(1);
                break;
            case 3:
                this.startActivity(NewHomeWorkResultActivity.createIntent(this, recordId, teachUnitId, questionStatus, paperCode));
                finishWithResult(1);
                break;
            case 4:
                resultDialog = new ExamResultDialog(this, R.style.DialogAiRobot, recordId, recordName, questionStatus);
                resultDialog.show();
                break;
            case 5:
                //每日一练结果
                Intent dailyIntent = DailyResultActivity.Companion.createIntent(this, recordId);
                this.startActivity(dailyIntent);
                finishWithResult(1);
                break;
        }
    }

    /**
     * 构造复合题目子题的答题卡
     */
    public List<NewExamAnswerCardEntity> buildSubQuestionCards(ExamQuestionEntity question) {
        // Returns null for a null question or sub list, otherwise one card per non-null
        // sub-question, keyed by the sub id. correct comes from the parent. The ESSAY branch
        // applies only when the parent itself is ESSAY, which initAnswerData never passes, since
        // it calls this only for composite types.
        if (question == null || question.subQuestion == null) return null;
        List<NewExamAnswerCardEntity> cards = new ArrayList<>();
        List<ExamQuestionEntity> subQuestions = question.subQuestion;
        if (subQuestions == null) return null;
        for (int s = 0; s < subQuestions.size(); s++) {
            if (subQuestions.get(s) == null) continue;
            NewExamAnswerCardEntity subCard = new NewExamAnswerCardEntity();
            int correct = 0;
            if(question.questionType.equals("ESSAY")){
                subCard.setCanAnswer(question.canAnswer);
                if(question.canAnswer==0){
                    correct = 2;
                }else{
                    correct = question.correct;
                }
            }else{
                subCard.setCanAnswer(1);
                correct = question.correct;
            }
            subCard.setCorrect(correct);
            subCard.setQuestionId(subQuestions.get(s).questionId);
            subCard.setSequence(subQuestions.get(s).sequence);
            cards.add(subCard);
        }
        return cards;
    }

    /**
     * 保存答案并更新答题状态
     */
    public void restoreSubAnswers(ExamQuestionEntity question, List<ExamAnswerEntity> answers) {
        // Answers are stored first. When the conversion yields no entities, the method returns
        // before the cards, the in-memory answers or the paper summary are touched.
        ExamAnswerRequest request = new ExamAnswerRequest();
        request.setAnswerList(answers);
        request.setRecordId(recordId);
        request.setStudentId(AccountUtils.getUserId(this));
        List<ExamAnswerStoreEntity> storeEntities = ExamAnswerDaoUtil.buildAnswerEntities(request);
        if (storeEntities == null) return;
        int size = storeEntities.size();
        if (size < 1) return;
        //保存答案
        for (int s = 0; s < size; s++) {
            ExamAnswerDaoUtil.saveAnswer(this, storeEntities.get(s));
        }
        // A null question stops after storing, with no card or summary update.
        if (question == null) return;
        String questionType = question.questionType;
        // A many-to-many sub-page hands over its sub-question, which has the parent's type but no
        // sub-questions of its own: it is saved as a single question.
        if ((questionType.equals("MANY_TO_MANY") || questionType.equals("READING_COMPREHENSION") || questionType.equals("COMPREHENSIVE"))
                && question.subQuestion != null) {
            //复合题
            for (int a = 0; a < question.subQuestion.size(); a++) {
                // For a composite, each sub's card is updated by the sub id. In-memory answers
                // with the parent's id and that sub id take the sub's answer and time.
                updateCardCorrect(question.subQuestion.get(a).questionId, question.subQuestion.get(a).studentAnswer);
                for (int i = 0; i < this.answers.size(); i++) {
                    if (question.questionId == this.answers.get(i).getQuestionId()
                            && question.subQuestion.get(a).questionId == this.answers.get(i).getQuestionSubId()) {
                        this.answers.get(i).setAnswerTime(question.subQuestion.get(a).answerTime);
                        this.answers.get(i).setAnswer(question.subQuestion.get(a).answer);
                    }
                }
            }
        } else if(questionType.equals("JUDGE_ESSAY")){
            // For essay parts, part 0 is always taken and later parts only if answerable. All of
            // them update the essay's single card, so the last part taken decides it. Example:
            // part 0 answered and part 1 answerable but empty leave the card at 0.
            for (int a = 0; a < question.subQuestion.size(); a++) {
                if(a!=0 && question.subQuestion.get(a).canAnswer==0){
                    continue;
                }
                updateCardCorrect(question.questionId, question.subQuestion.get(a).studentAnswer);
                for (int i = 0; i < this.answers.size(); i++) {
                    if (question.questionId == this.answers.get(i).getQuestionId()
                            && question.subQuestion.get(a).questionId == this.answers.get(i).getQuestionSubId()) {
                        this.answers.get(i).setAnswerTime(question.subQuestion.get(a).answerTime);
                        this.answers.get(i).setAnswer(question.subQuestion.get(a).answer);
                    }
                }
            }
        } else if (questionType.equals("ORDER_FILL_BLANK") || questionType.equals("DISORDER_FILL_BLANK")) {
            //填空题
            for (int a = 0; a < question.blankList.size(); a++) {
                // Every blank updates the question's single card, so the last blank decides:
                // filled, filled, empty gives 0. All blanks get the question's answer time.
                updateCardCorrect(question.questionId, question.blankList.get(a).studentAnswer);
                for (int i = 0; i < this.answers.size(); i++) {
                    if (question.questionId == this.answers.get(i).getQuestionId()
                            && question.blankList.get(a).id == this.answers.get(i).getQuestionSubId()) {
                        this.answers.get(i).setAnswerTime(question.answerTime);
                        this.answers.get(i).setAnswer(question.blankList.get(a).studentAnswer);
                    }
                }
            }
        } else {
            //其他题
            for (int a = 0; a < this.answers.size(); a++) {
                // For any other type, every answer with this question id takes the question's
                // answer field, while the card is marked from studentAnswer.
                if (question.questionId == this.answers.get(a).getQuestionId()) {
                    this.answers.get(a).setAnswerTime(question.answerTime);
                    this.answers.get(a).setAnswer(question.answer);
                }
            }
            updateCardCorrect(question.questionId, question.studentAnswer);
        }
        // onQuestionsLoaded later restores this summary as answeredCount and the question to jump
        // to.
        ExamPaperEntity paperEntity = new ExamPaperEntity();
        paperEntity.setRecordId(this.recordId);
        paperEntity.setAnsweredCount(this.getAnsweredCount());
        paperEntity.setJumpQuestionIndex(getFirstWrongQuestionId());
        ExamAnswerDaoUtil.savePaper(this, paperEntity);
    }

    public void setCollectionNoDataVisible(final boolean visible){
        // Posted to the UI thread, so the call works from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activityNewHomeworkCollectionNoDateLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 更新指定的题目状态
     */
    public void updateCardCorrect(int questionId, String studentAnswer) {
        // Only the first card with the id changes: empty text sets 0 and any text sets 2. With no
        // cards nothing changes.
        if (CollectionUtil.isEmpty(answerCards)) return;
        for (int i = 0; i < answerCards.size(); i++) {
            if (answerCards.get(i) != null && answerCards.get(i).getQuestionId() == questionId) {
                if (TextUtils.isEmpty(studentAnswer)) {
                    answerCards.get(i).setCorrect(0);
                } else {
                    answerCards.get(i).setCorrect(2);
                }
                break;
            }
        }
    }

    public void onQuestionsLoaded(List<ExamQuestionEntity> questionList) {
        // An empty or null batch shows the empty layout and changes nothing else.
        if (questionList == null || questionList.size() <= 0) {
            setCollectionNoDataVisible(true);
            return;
        }
        setCollectionNoDataVisible(false);
        // Read before the answers are rebuilt; used further down to restore progress.
        savedPaper = ExamAnswerDaoUtil.findPaper(this,recordId);
        int currentItem = -1;
        if (questions != null) {
            // For a later batch, the selected question is searched in the new batch and shifted by
            // the pages already held. Example: with 20 pages held, an id at index 3 of the batch
            // gives page 23. An id that is not found stays -1.
            currentItem = ExamUtils.findQuestionIndex(questionList, selectQuestionId);
            if (currentItem != -1) {
                currentItem += questions.size();
            }
            // The collection mode reprocesses the whole list, earlier pages included, after each
            // append.
            questions.addAll(questionList);
            if("QUESTION_START_COLLECTION_NEW".equals(questionStatus)){
                CourseUtils.handleQuestions(questions);
            }
        } else {
            questions = new ArrayList<>();
            questions.addAll(questionList);
            if("QUESTION_START_COLLECTION_NEW".equals(questionStatus)){
                CourseUtils.handleQuestions(questions);
            }
            currentItem = ExamUtils.findQuestionIndex(questionList, selectQuestionId);
        }

        initAnswerData();
        // Stored answers are merged only for real and model exams, on top of the fresh empty
        // answers.
        if ("REAL_EXAM".equals(questionStatus) || "MODEL_EXAM".equals(questionStatus)) {
            loadSavedAnswers();
        }
        // questionIndex becomes the total number of answer-card entries. Composite questions add
        // one card per sub-question, so this can exceed the page count.
        setQuestionIndex(cardCount);
        // The pager gets the size of this batch, not the total page count.
        activityNewHomeworkViewpager.setItemNum(questionList.size());
        // The adapter is created and attached once. A failure in setAdapter is printed, and the
        // adapter is kept anyway.
        if (pagerAdapter == null) {
            pagerAdapter = new ExamPagerAdapter(getSupportFragmentManager());
            try {
                activityNewHomeworkViewpager.setAdapter(pagerAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pagerAdapter == null) {
            return;
        }
        // getItemPosition returns POSITION_NONE, so this rebuilds every page, and the new pages
        // pick up the new questionIndex.
        pagerAdapter.notifyDataSetChanged();

        // For real and model exams in editable mode, saved progress overrides the requested
        // question. The saved "jump index" holds a question id (getFirstWrongQuestionId), not a
        // page index, so it goes through findQuestionIndex.
        if ("REAL_EXAM".equals(questionStatus) || "MODEL_EXAM".equals(questionStatus)) {
            if (!isReadOnly && savedPaper!=null) {
                answeredCount = savedPaper.getAnsweredCount();
                selectQuestionId = savedPaper.getJumpQuestionIndex();
            }
            // Searched in this batch only; the saved id takes the place of any id the screen was
            // opened with.
            currentItem = ExamUtils.findQuestionIndex(questionList, selectQuestionId);
        }
        // A negative index means there is no target, so the pager stays where it is.
        if (currentItem < 0)
            return;
        final int scrollIndex = currentItem;
        // Posted so the jump runs after the pager has handled the data change; the jump is not
        // animated.
        activityNewHomeworkViewpager.post(new Runnable() {
            @Override
            public void run() {
                activityNewHomeworkViewpager.setCurrentItem(scrollIndex, false);
            }
        });
    }

    /**
     * 设置返回上一个页面的时候是否显示dialog
     */
    public void setContentLoaded(boolean needShow) {
        this.showBackDialog = needShow;
    }

    /**
     * 无数据状态
     */
    public void showErrorView(final boolean visible) {
        // isNoData also stops finishWithResult from posting its status event.
        isNoData = visible;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activityNewHomeworkNodataLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }


    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    /**
     * 答题卡点击监听
     *
     * @param questionId 题目id
     */
    @Override
    public void onQuestionSelected(int questionId) {
        // Stored even before any questions exist, so the next composite page the adapter builds
        // receives it.
        this.selectQuestionId = questionId;
        if (questions == null) return;
        if ("CHAPTER_EXERCISE".equals(questionStatus)) {
            StatServiceManager.trackEvent(this, "chapterPracticepage", "cp_answerSheetNumber");
        } else if ("REAL_EXAM".equals(questionStatus)) {
            StatServiceManager.trackEventWithValue(this, "realPaperPracticepage", "rp_answerSheetNumber", questionId);
        }
        // Maps the card id to a page and jumps there without animation. The active page, if it
        // implements ExamChangeItem, then receives the id.
        int newItem = ExamUtils.findQuestionIndex(questions, questionId);
        if (activityNewHomeworkViewpager != null) {
            activityNewHomeworkViewpager.setCurrentItem(newItem, false);
            ExamBaseFragment fragment = findActiveFragment(getSupportFragmentManager());
            if (fragment != null && fragment.isVisibleAndReady() && fragment instanceof ExamChangeItem) {
                ((ExamChangeItem) fragment).onSelectItem(questionId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_homework);
        ButterKnife.bind(this);
        readIntentExtras();
        // from 1 is editable, 2 and 3 are read-only, and any other value keeps the default false.
        // This must run before setupAndLoad, which hides the guide overlay in read-only mode.
        switch (from) {
            case 1:
                isReadOnly = false;
                break;
            case 2:
                isReadOnly = true;
                break;
            case 3:
                isReadOnly = true;
                break;
            default:
                break;
        }
        setupAndLoad();
    }

    /**
     * The screen has its own title bar (NewExamTitleView), so the base bar is hidden.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void setRecordName(String recordName){
        this.recordName = recordName;
    }

    @Override
    protected void onDestroy() {
        Log.e("jl", "activity : onDestroy");
        super.onDestroy();
    }

    @Override
    public void finish() {
        Log.e("jl", "activity : finish");
        super.finish();
    }

    @Override
    public void onBackClick() {
        // Read-only mode, unloaded content or a real exam leaves at once. Otherwise a confirm
        // dialog opens, and its confirm arrives in onExitConfirmed.
        if ("REAL_EXAM".equals(questionStatus)) {
            StatServiceManager.trackEvent(this, "realPaperPracticepage", "realpaper_backButton");
        } else if ("CHAPTER_EXERCISE".equals(questionStatus)) {
            StatServiceManager.trackEvent(this, "chapterPracticepage", "chapterpractice_back");
        }
        if (isReadOnly || !showBackDialog || "REAL_EXAM".equals(questionStatus)) {
            finishWithResult(0);
        } else {
            NewVideoQuizzesBackDialog backDialog = new NewVideoQuizzesBackDialog(this, R.style.DialogBack, this, 1);
            backDialog.show();
        }
    }

    /**
     * viewpager 页面改变监听
     */
    @Override
    public void onPageChanging(int position) {
        // Positions are ignored until the first batch has arrived.
        if (questions == null) return;
        currentPosition = position;
    }

    @Override
    public void onLeftEdgeReleased() {

    }

    @Override
    public void onFirstPageDragged() {
        if ("CHAPTER_EXERCISE".equals(questionStatus)) {
            StatServiceManager.trackEvent(this, "chapterPracticepage", "cp_answerSheet");
        } else if ("REAL_EXAM".equals(questionStatus)) {
            StatServiceManager.trackEvent(this, "realPaperPracticepage", "rp_answerSheet");
        }
        if (fragments == null) return;
        // When the number of stored fragments is not above the current index, the page lookup is
        // skipped and the card opens directly. Otherwise the current page is told it is being left
        // first.
        if (fragments.size() <= activityNewHomeworkViewpager.getCurrentItem()) {
            showAnswerCard();
            return;
        }
        Fragment currentFragment = fragments.get(activityNewHomeworkViewpager.getCurrentItem());
        if(currentFragment!=null && currentFragment instanceof ExamBaseFragment){
            ((ExamBaseFragment) currentFragment).onLeaveQuestion();
        }
        showAnswerCard();
    }

    @Override
    public void onExitConfirmed() {
        finishWithResult(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same choices as onBackClick. Returning true after showing the dialog consumes the key,
        // so back is not also handled by the system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isReadOnly || !showBackDialog) {
                finishWithResult(0);
                return false;
            } else {
                if ("REAL_EXAM".equals(questionStatus)) {
                    finishWithResult(0);
                    return false;
                } else {
                    NewVideoQuizzesBackDialog backDialog = new NewVideoQuizzesBackDialog(this, R.style.DialogBack, this, 1);
                    backDialog.show();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 答题卡监听
     */
    @Override
    public void onAnswerCardClick() {
        // Ignored in read-only mode. Otherwise the current page is told it is being left before
        // the card opens.
        if (isReadOnly) return;
        Fragment currentFragment = fragments.get(activityNewHomeworkViewpager.getCurrentItem());
        if(currentFragment!=null && currentFragment instanceof ExamBaseFragment){
            ((ExamBaseFragment) currentFragment).onLeaveQuestion();
        }
        showAnswerCard();
    }

    /**
     * 删除本地存储的答案(真题和模拟)
     */
    public void deleteStoredAnswers(int recordId) {
        // Only real and model exams clear the store here.
        if ("REAL_EXAM".equals(questionStatus) || "MODEL_EXAM".equals(questionStatus))
            ExamAnswerDaoUtil.deleteAnswers(this, recordId);
    }

    /**
     * 回到record进行finish
     */
    public void finishWithResult(int resultCode) {
        // Read-only collection screens return the current page as the result, and the node variant
        // adds currentNode -1. Other read-only modes set no result. Editable screens with data
        // post a QuestionStatusEvent carrying resultCode and the current position instead.
        if (isReadOnly) {
            //传回currentItem
            Intent intent;
            Bundle bundle;
            if ("QUESTION_START_COLLECTION_NEW".equals(questionStatus)) {
                intent = new Intent();
                bundle = new Bundle();
                bundle.putInt("currentItem", currentPosition);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            } else if ("QUESTION_STATUS_COLLECTION_NODE".equals(questionStatus)) {
                intent = new Intent();
                bundle = new Bundle();
                bundle.putInt("currentItem", currentPosition);
                bundle.putInt("currentNode", -1);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
        } else if (!isNoData) {
            EventBus.getDefault().post(new QuestionStatusEvent(this.recordId, resultCode, recordName, questionStatus, lastLevelNodeId, currentPosition));
        }
        // Real and model exams save the progress summary on every exit, whatever the result code.
        if ("REAL_EXAM".equals(questionStatus) ||
                "MODEL_EXAM".equals(questionStatus)) {
            ExamPaperEntity paperEntity = new ExamPaperEntity();
            paperEntity.setRecordId(this.recordId);
            paperEntity.setAnsweredCount(this.getAnsweredCount());
            paperEntity.setJumpQuestionIndex(getFirstWrongQuestionId());
            ExamAnswerDaoUtil.savePaper(this, paperEntity);
        }
        finish();
    }

    /**
     * 提交事件
     */
    @Override
    public void onSubmitClicked() {
        if(presenter==null){
            return;
        }
        if ("REAL_EXAM".equals(questionStatus)) {
            StatServiceManager.trackEvent(this, "realPaperPracticepage", "rp_saveAnswerSheet");
        } else if ("CHAPTER_EXERCISE".equals(questionStatus)) {
            StatServiceManager.trackEvent(this, "chapterPracticepage", "cp_saveAnswerSheet");
        }
        // Stored answers are merged first so the count includes them.
        loadSavedAnswers();
        int count = 0;
        for(int i=0; i<answers.size(); i++){
            ExamAnswerEntity entity = answers.get(i);
            // A null entry stops the method silently: nothing is submitted and no dialog shows.
            if(entity==null){
                return;
            }
            if(TextUtils.isEmpty(entity.getAnswer())){
                count ++;
            }
        }
        // Submits straight away when the number of empty answers equals the number of
        // non-answerable items. Example: noAnswerCount 2 with 2 empty answers submits; 3 empty
        // answers open the confirm dialog, whose confirm comes back to onSubmitConfirmed.
        if(noAnswerCount == count){
            presenter.submitAnswers(answers, recordId, false, questionStatus);
        } else {
            NewQuizzesSubmitAnswerDialog answerDialog = new NewQuizzesSubmitAnswerDialog(this, R.style.DialogBack, this);
            answerDialog.show();
        }
    }

    /**
     * 提交事件 二次确认
     */
    @Override
    public void onSubmitConfirmed() {
        // Submits the current list without recounting or reloading stored answers.
        presenter.submitAnswers(answers, recordId, false, questionStatus);
    }

    /**
     * 咨询按钮点击
     */
    @Override
    public void onConsultingClick() {
        if ("CHAPTER_EXERCISE".equals(questionStatus)) {
            StatServiceManager.trackEvent(this, "chapterPracticepage", "cp_ask");
        } else if ("REAL_EXAM".equals(questionStatus)) {
            StatServiceManager.trackEvent(this, "realPaperPracticepage", "rp_ask");
        }
        // Opens the consult URL in the in-app web screen with a fixed title.
        startActivity(ZenvetiaWebActivity.createIntent(this, AccountUtils.getConsultUrl(this), true, "咨询"));
    }


    /**
     * 设置index，答题卡
     */
    public void setQuestionIndex(int cardCount) {
        // The adapter reads this when it builds a page, so it is set before notifyDataSetChanged
        // in onQuestionsLoaded.
        this.questionIndex = cardCount;
    }

    /**
     * 设置当前recordId
     */
    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    /**
     * 题目分页适配器
     */
    class ExamPagerAdapter extends FragmentStatePagerAdapter {

        public ExamPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Before the first batch the pager has no pages.
            return questions == null ? 0 : questions.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A null question or a null or unknown question type gets an empty page, which is
            // still stored in fragments.
            ExamQuestionEntity question = questions.get(position);
            Fragment fragment = null;
            String questionType = question == null || question.questionType == null ? "" : question.questionType;

            if (questionType.equals("SINGLE_CHOICE") || questionType.equals("MULTI_CHOICE") ||
                    questionType.equals("JUDGE_CHOICE")) {
                //单选 多选 判断
                int questionIndex = pendingIndex == -1 ? NewHomeworkActivity.this.questionIndex : pendingIndex;
                fragment = ChoiceQuestionOldFragment
                        .newInstance(question, questionIndex, from==2 || from==3);
            } else if (questionType.equals("DISORDER_FILL_BLANK") || questionType.equals("ORDER_FILL_BLANK")) {
                //填空
                int questionIndex = pendingIndex == -1 ? NewHomeworkActivity.this.questionIndex : pendingIndex;
                fragment = NewExamFillBlankFragment
                        .newInstance(question, questionIndex, from==2 || from==3);
            } else if (questionType.equals("JUDGE_ESSAY") || questionType.equals("ESSAY")) {
                //论述
                int questionIndex = pendingIndex == -1 ? NewHomeworkActivity.this.questionIndex : pendingIndex;
                fragment = NewDiscussQuestionFragment
                        .newInstance(question, questionIndex, from==2 || from==3);
            } else if (questionType.equals("COMPREHENSIVE")) {
                //综合题
                int questionIndex = pendingIndex == -1 ? NewHomeworkActivity.this.questionIndex : pendingIndex;
                fragment = NewExamSynthesiseQuestionFragment
                        .newInstance(question, questionIndex, selectQuestionId, from == 2 || from == 3);
                // The selected id goes to one composite page only: it is reset right after, so
                // later composite pages get -1.
                selectQuestionId = -1;
            } else if (questionType.equals("READING_COMPREHENSION") || questionType.equals("MANY_TO_MANY")) {
                //阅读理解 完形题
                int questionIndex = pendingIndex == -1 ? NewHomeworkActivity.this.questionIndex : pendingIndex;
                fragment = NewClozeQuestionFragment
                        .newInstance(question, questionIndex, selectQuestionId, from == 2 || from == 3);
                selectQuestionId = -1;
            } else {
                fragment = new Fragment();
            }
            // Each exam page gets the read-only flag, the record id and this activity as its
            // answer listener; the plain placeholder gets none of these.
            if (fragment instanceof ExamBaseFragment) {
                ((ExamBaseFragment) fragment).setReadOnly(from==2 || from==3);
                ((ExamBaseFragment) fragment).setRecordId(recordId);
                ((ExamBaseFragment) fragment).setAnswerReturnListener(NewHomeworkActivity.this);
            }

            // Kept by position for the page lookups in onNextOrFinish, onSubmitOrNext,
            // onFirstPageDragged and onAnswerCardClick.
            fragments.put(position, fragment);
            return fragment;
        }
    }
}
