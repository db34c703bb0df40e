/*
 * Renders a question's HTML into a TextView and lets the user fill in its blanks. The text view
 * and a single borderless EditText are both handed to a SpansManager, which draws the blanks as
 * spans. showQuestion and setQuestionContent store the content and call renderContent, which fills
 * in the HTML and then notifies every registered load listener. getAnswer reads answers back from
 * the spans manager and pairs them with the stored question's blanks by index. The setters for
 * editability, focus and the blank click listener all delegate to the spans manager.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvetia.exam.entity.ExamBlankEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.util.CollectionUtil;
import com.zenvetia.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewExamQuestionView extends RelativeLayout implements IExamQuestionView {
  private Context context;
  private TextView questionText;
  private EditText blankInput;
  private boolean answerVisible;
  private String questionContent;
  /**
   * Listeners are never removed and are called after every render, not only the first.
   */
  private List<LoadHtmlFinishListener> loadFinishListeners = new ArrayList<>();

  private boolean interceptToChild;

  private SpansManager spansManager;
  private ExamQuestionEntity questionEntity;

  public NewExamQuestionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    int padding = (int) Utils.dpToPx(this.context, 10);
    setPadding(padding, 0, padding, 0);
    initViews();
    initSpansManager();
    if (!CollectionUtil.isEmpty(loadFinishListeners)) {
      for (LoadHtmlFinishListener l : loadFinishListeners) {
        l.onHtmlLoaded();
      }
    }
  }

  public static void setQuestion(NewExamQuestionView view, ExamQuestionEntity questionEntity, boolean locked) {
    view.showQuestion(questionEntity, locked);
  }

  public static void setContent(NewExamQuestionView view, String content) {
    view.answerVisible = true;
    view.setQuestionContent(content);
  }

  private void initViews() {
    questionText = new TextView(context);
    blankInput = new EditText(context);
    questionText.setLineSpacing(0f, 1.5f);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    RelativeLayout.LayoutParams blankParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    questionText.setLayoutParams(params);
    blankInput.setLayoutParams(blankParams);
    // The input is styled to blend into the text: no padding or background, one ellipsized line,
    // and the same 16sp size as the question text.
    blankInput.setPadding(0, 0, 0, 0);
    blankInput.setBackground(null);
    blankInput.setBackgroundColor(Color.TRANSPARENT);
    blankInput.setTextColor(ContextCompat.getColor(context, android.R.color.holo_blue_light));
    blankInput.setSingleLine(true);
    blankInput.setEllipsize(TextUtils.TruncateAt.END);
    blankInput.setGravity(Gravity.TOP);

    blankInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

    // The input is added first, so the question text is laid over it.
    addView(blankInput);
    addView(questionText);
  }

  private void initSpansManager() {
    spansManager = new SpansManager(context, questionText, blankInput);
  }

  private void renderContent() {
    spansManager.fillHtml(questionContent);
    if (!CollectionUtil.isEmpty(loadFinishListeners)) {
      for (LoadHtmlFinishListener l : loadFinishListeners) {
        l.onHtmlLoaded();
      }
    }
  }

  /**
   * 锁住填空
   */
  public void lockBlanks() {
    setBlankEditable(false);
  }

  /**
   * blankId is used as an index into the span list; an index at or past its end is ignored.
   * invalidate redraws the text so the new span text shows.
   */
  public void setBlankAnswer(int blankId, String answer) {
    if (spansManager == null || spansManager.getSpans() == null) return;
    if (blankId >= spansManager.getSpans().size()) return;
    spansManager.getSpans().get(blankId).setText(answer);
    questionText.invalidate();
  }

  @Override public void showQuestion(ExamQuestionEntity questionEntity, boolean locked) {
    // The entity is kept even when its content is empty, so getAnswer can still use its blanks. In
    // that case nothing is rendered and locking is skipped.
    this.questionEntity = questionEntity;
    if (questionEntity == null || TextUtils.isEmpty(questionEntity.questionContent)) {
      return;
    }
    questionContent = questionEntity.questionContent;
    renderContent();
    if (locked) {
      setBlankEditable(false);
    }
  }

  public void setAnalysisMode(boolean analysis) {
  }

  public void addLoadFinishListener(LoadHtmlFinishListener listener) {
    // Duplicates are detected with contains, so adding the same listener twice registers it only
    // once.
    if (!loadFinishListeners.contains(listener)) {
      loadFinishListeners.add(listener);
    }
  }

  public void setQuestionContent(String content) {
    // Renders new content without changing the stored question, so getAnswer still pairs answers
    // with the blanks of the earlier question.
    this.questionContent = content;
    renderContent();
  }

  public boolean isEditable() {
    return false;
  }

  public List<ExamAnswerEntity> getAnswer() {
    List<ExamAnswerEntity> entities = new ArrayList<>();
    if (questionEntity == null) return null;
    List<ExamBlankEntity> blankList = questionEntity.blankList;
    if (blankList == null) return null;
    int blanks = blankList.size();
    if (spansManager == null) return null;
    List<String> answerList = spansManager.getAnswers();
    if (answerList == null) return null;
    // Answers are built only when the spans and the blanks agree in count. For example, 3 blanks
    // with 2 span answers returns null, and so does a question with no blanks.
    if (blanks < 1 || blanks != answerList.size()) return null;
    for (int i = 0; i < blanks; i++) {
      ExamBlankEntity blankEntity = questionEntity.blankList.get(i);
      ExamAnswerEntity answerEntity = new ExamAnswerEntity();
      answerEntity.setAnswer(answerList.get(i));
      answerEntity.setQuestionId(questionEntity.questionId);
      // Each answer carries its blank's id as the sub id, along with the question's id, type and
      // sequence.
      answerEntity.setQuestionSubId(blankEntity.id);
      answerEntity.setQuestionType(questionEntity.questionType);
      answerEntity.setSequence(questionEntity.sequence);
      entities.add(answerEntity);
    }
    return entities;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // While interceptToChild is true, this layout claims every touch, so its children, including
    // the blank input, receive no further events.
    return interceptToChild || super.onInterceptTouchEvent(ev);
  }

  public void setBlankEditable(boolean editable) {
    if (spansManager != null) {
      spansManager.setEditable(editable);
    }
  }

  public void setBlankFocus(int blankIndex) {
    if (spansManager != null) {
      spansManager.highlightSpan(blankIndex);
    }
  }

  public void setContentTextColor(int color) {
    questionText.setTextColor(color);
  }

  public void setInterceptToChildView(boolean intercept) {
    interceptToChild = intercept;
  }

  public void setOnBlankClickListner(OnBlankListener blankListener) {
    if (spansManager != null) {
      spansManager.setOnBlankListener(blankListener);
    }
  }
}
