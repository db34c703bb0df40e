/*
 * Shows one fill-in-blank question page and collects its typed answers. In onCreate the arguments
 * are read and any stored answers are copied into the question's blanks as studentAnswer.
 * onCreateView then builds the view model and the binding, and once the question view has rendered
 * its HTML, the non-empty stored answers are written into the on-screen blanks. getQuestion
 * returns the question with the on-screen answers copied in, but only when some blank differs from
 * its studentAnswer. onAttach must run first, because the view model is built with the context it
 * stores.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.zenvetia.exam.databinding.FragmentExamFillblankBinding;
import com.zenvetia.exam.entity.ExamAnswerStoreEntity;
import com.zenvetia.exam.entity.ExamBlankEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.util.CollectionUtil;

import java.util.List;

public class NewExamFillBlankFragment extends ExamBaseFragment
    implements ExamBaseFragment.ExamFragmentInterface, ExamAnswerSheetsListener {
  private static final String TAG = NewExamFillBlankFragment.class.getSimpleName();

  private ExamQuestionEntity questionEntity;
  private int questionAmount;
  private boolean isAnalysis;
  private FragmentExamFillblankBinding binding;
  private Context context;
  public ExamFillBlankViewModel viewModel;

  /**
   * The arguments are stored under the keys questionEntity, questionAmount and isAnalysis, which
   * readArguments reads back.
   */
  public static NewExamFillBlankFragment newInstance(ExamQuestionEntity questionEntity,
      int questionAmount, boolean isAnalysis) {
    NewExamFillBlankFragment fragment = new NewExamFillBlankFragment();
    Bundle args = new Bundle();
    args.putParcelable("questionEntity", questionEntity);
    args.putInt("questionAmount", questionAmount);
    args.putBoolean("isAnalysis", isAnalysis);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected Unbinder getUnbinder() {
    return null;
  }

  /**
   * 读取传入的参数
   */
  private void readArguments() {
    Bundle data = getArguments();
    // Without arguments the fields keep their defaults, and with no question,
    // restoreStudentAnswers returns at once.
    if (data != null) {
      questionEntity = data.getParcelable("questionEntity");
      questionAmount = data.getInt("questionAmount");
      isAnalysis = data.getBoolean("isAnalysis");
    }
    restoreStudentAnswers();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Log.e(TAG, "onCreateView: ");
    binding = FragmentExamFillblankBinding.inflate(inflater);
    viewModel = new ExamFillBlankViewModel(context);
    viewModel.setQuestion(questionEntity);
    viewModel.setCurrentBlank(questionAmount);
    viewModel.analysisShown.set(isAnalysis);
    binding.setViewModel(viewModel);
    binding.titleView.setAnswerSheetsListener(this);
    // The listener runs after every render of the question HTML, so stored answers are put back
    // each time the content is redrawn. binding is assigned before this point because
    // fillStoredAnswers uses it.
    binding.questionView.addLoadFinishListener(new LoadHtmlFinishListener() {
      @Override public void onHtmlLoaded() {
        fillStoredAnswers();
      }
    });
    return binding.getRoot();
  }

  /**
   * @param answerEntities 学生提交答案
   * @return 返回ExamQuestionEntity
   */
  public ExamQuestionEntity applyStudentAnswers(List<ExamAnswerEntity> answerEntities) {
    // Answers are matched to blanks by index. When called from getQuestion, the list comes from
    // the view's getAnswer, which only returns a list whose length equals the blank count. A null
    // or empty list leaves the question unchanged.
    if (answerEntities == null) {
      return questionEntity;
    }
    if (answerEntities.size() != 0) {
      for (int i = 0; i < answerEntities.size(); i++) {
        if (questionEntity != null && !CollectionUtil.isEmpty(questionEntity.blankList) && questionEntity.blankList.get(
            i) != null && answerEntities.get(i) != null) {
          questionEntity.blankList.get(i).studentAnswer = answerEntities.get(i).getAnswer();
        }
      }
    }
    return questionEntity;
  }

  @Override public void onAttach(Context activity) {
    super.onAttach(activity);
    context = activity;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    Log.e(TAG, "onCreate: ");
    super.onCreate(savedInstanceState);
    readArguments();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    Log.e(TAG, "onDestroyView: ");
  }

  @Override public void onDetach() {
    super.onDetach();
    Log.e(TAG, "onDetach: ");
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
  }

  @Override public void onResume() {
    super.onResume();
  }

  private void fillStoredAnswers() {
    if (questionEntity == null) return;
    List<ExamBlankEntity> blanks = questionEntity.blankList;
    if (blanks == null) {
      return;
    }
    int size = blanks.size();
    if (size < 1) {
      return;
    }
    // i serves both as the blank's index in blankList and as the span index given to
    // setBlankAnswer, so the two must be in the same order.
    for (int i = 0; i < size; i++) {
      ExamBlankEntity entity = blanks.get(i);
      if (entity == null) {
        continue;
      }
      int blankId = entity.id;
      ExamAnswerStoreEntity answerStoreEntity =
          getStoredAnswer(questionEntity.questionId, blankId);
      // A blank with no stored answer, or with an empty one, keeps whatever the view already
      // shows.
      if (answerStoreEntity == null
          || TextUtils.isEmpty(answerStoreEntity.getAnswer())) {
        continue;
      }
      binding.questionView.setBlankAnswer(i, answerStoreEntity.getAnswer());
    }
  }

  /**
   * Unlike fillStoredAnswers, a stored empty answer still overwrites studentAnswer. Only a
   * missing store entry is skipped.
   */
  private void restoreStudentAnswers() {
    if (questionEntity == null) return;
    List<ExamBlankEntity> blanks = questionEntity.blankList;
    if (CollectionUtil.isEmpty(blanks)) {
      return;
    }
    int size = blanks.size();
    for (int i = 0; i < size; i++) {
      if (blanks.get(i) == null) {
        continue;
      }
      int blankId = blanks.get(i).id;
      ExamAnswerStoreEntity answerStoreEntity =
          getStoredAnswer(questionEntity.questionId, blankId);
      if (answerStoreEntity == null) {
        continue;
      }
      blanks.get(i).studentAnswer = answerStoreEntity.getAnswer();
    }
  }

  @Override public ExamQuestionEntity getQuestion() {
    // Returns null when no blank has changed since the answers were restored, so callers receive a
    // question only when some answer is new.
    if (isReadyForSubmit()) {
      return applyStudentAnswers(getAnswerList());
    }
    return null;
  }

  @Override public List<ExamAnswerEntity> getAnswerList() {
    // Null before the view exists, and also whenever the view cannot match its answers to the
    // blanks.
    if (binding == null || binding.questionView == null) return null;
    return binding.questionView.getAnswer();
  }

  @Override public boolean isReadyForSubmit() {
    if (questionEntity != null && questionEntity.blankList != null) {
      List<ExamAnswerEntity> entities = getAnswerList();
      if (entities == null) return false;
      // Ready once some blank's text differs from the answer the blank already holds.
      for (int i = 0; i < entities.size(); i++) {
        // For example, if a blank's stored answer is "4", typing "4" leaves this false, while
        // typing "5" makes the method return true.
        if (!ExamUtils.isSameString(entities.get(i).getAnswer(), questionEntity.blankList.get(i).studentAnswer)) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  @Override public void onAnswerSheetsRequested() {
  }
}
