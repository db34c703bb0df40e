/*
 * Keeps a fill-in-the-blank question screen in step with an ExamFillBlankViewModel. Eight
 * observable fields of the view model are registered under local ids 0 to 7. A change to any of
 * them, a new view model, or invalidateAll sets a dirty bit and schedules a rebind.
 * executeBindings takes and clears the bits under the lock and re-reads only the fields whose bits
 * touch each mask. It then pushes the results into the title, question and analysis views and into
 * two views whose visibility it toggles. A null view model or field falls back to false, 0, 0.0 or
 * null.
 */
package com.zenvetia.exam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvetia.exam.BR;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamFillBlankViewModel;
import com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.homework.ExamAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.question.QuestionTitleView;
import com.zenvetia.exam.util.ZenvetiaBindingAdapter;

public class FragmentExamFillblankBindingImpl extends FragmentExamFillblankBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Both are null, so no view is located by id and every bound view is found through its binding
    // tag.
    sViewsWithIds = null;
  }
  /**
   * These layout views get no public field in the base class; the constructor takes them from the
   * bindings array.
   */
  private final android.view.View mboundView1;
  private final android.widget.RelativeLayout mboundView0;
  private final android.widget.TextView mboundView3;

  public FragmentExamFillblankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots cover indices 0 through 5, the views cast in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentExamFillblankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Eight is the number of tracked observable fields, matching local ids 0 to 7 in onFieldChange
    // and in the updateRegistration calls.
    super(bindingComponent, root, 8
        , (com.zenvetia.exam.ui.newExamlibrary.homework.ExamAnalysisView) bindings[5]
        , (com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView) bindings[4]
        , (com.zenvetia.exam.ui.newExamlibrary.question.QuestionTitleView) bindings[1]
        );
    this.analysisView.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.view.View) bindings[2];
    this.mboundView1.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.questionView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // Queues a full rebind so every view receives its first values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x200 lies inside every mask tested in executeBindings, since each includes 0x300, so
      // the next pass re-reads and re-pushes everything.
      mDirtyFlags = 0x200L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any remaining bit means a rebind is still waiting, because executeBindings clears all bits
      // at its start.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false for any variable id other than the view model's, so the caller can tell that
   * this layout has no such variable.
   */
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.zenvetia.exam.ui.newExamlibrary.ExamFillBlankViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(com.zenvetia.exam.ui.newExamlibrary.ExamFillBlankViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x100 lies in every per-field mask, so a new view model makes the next pass re-read
      // all eight fields and move each registration to the new instance's observables.
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.viewModel);
    // notifyPropertyChanged informs callbacks watching the binding's own viewModel property, and
    // requestRebind then schedules executeBindings.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id n sets dirty bit 1<<n, from 0x1 for id 0 to 0x80 for id 7. Each handler reacts only
    // when fieldId is the _all id, which observable primitives and fields report when set.
    // Returning true tells the base class a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeHasSubQuestions((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeScore((androidx.databinding.ObservableDouble) object, fieldId);
      case 2 :
        return onChangeQuestion((androidx.databinding.ObservableField<com.zenvetia.exam.entity.ExamQuestionEntity>) object, fieldId);
      case 3 :
        return onChangeQuestionTypeName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeAnalysisShown((androidx.databinding.ObservableBoolean) object, fieldId);
      case 6 :
        return onChangeSequence((androidx.databinding.ObservableInt) object, fieldId);
      case 7 :
        return onChangeCurrentBlank((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  /**
   * Example: hasSubQuestions.set(true) arrives as local id 0 with the _all id and sets 0x1. The
   * next pass then runs the 0x301, 0x321 and 0x325 blocks.
   */
  private boolean onChangeHasSubQuestions(androidx.databinding.ObservableBoolean ViewModelHasSubQuestions, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeScore(androidx.databinding.ObservableDouble ViewModelScore, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeQuestion(androidx.databinding.ObservableField<com.zenvetia.exam.entity.ExamQuestionEntity> ViewModelQuestion, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSequence(androidx.databinding.ObservableInt ViewModelSequence, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAnalysisShown(androidx.databinding.ObservableBoolean ViewModelAnalysisShown, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCurrentBlank(androidx.databinding.ObservableInt ViewModelCurrentBlank, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeQuestionTypeName(androidx.databinding.ObservableField<java.lang.String> ViewModelQuestionTypeName, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the same lock the handlers use means a change arriving mid-pass sets fresh
      // bits and triggers another pass rather than being lost.
      mDirtyFlags = 0;
    }
        // The locals start at the same defaults that a null view model or null field yields, so a
        // skipped block leaves false, 0, 0.0 or null.
        ExamFillBlankViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelHasSubQuestions = null;
        boolean viewModelHasSubQuestionsGet = false;
        boolean viewModelHasSubQuestionsInv = false;
        double viewModelScoreGet = 0.0d;
        ExamQuestionEntity viewModelQuestionGet = null;
        String viewModelQuestionTypeNameGet = null;
        String viewModelTitleGet = null;
        boolean viewModelAnalysisShownGet = false;
        int viewModelSequenceGet = 0;
        int viewModelCurrentBlankGet = 0;
        // the analysis view is shown only when analysisShown is set and hasSubQuestions is not
        boolean analysisVisible = false;

        // Mask 0x3ff spans the eight field bits plus 0x100 and 0x200. The 0x400 and 0x800 bits are
        // only added later in this pass.
        if ((dirtyFlags & 0x3ffL) != 0) {
                if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        viewModelHasSubQuestions = viewModel.hasSubQuestions;
                    }
                    // Re-registering under id 0 moves the change listener to whichever observable
                    // the current view model holds, or drops it when that is null.
                    updateRegistration(0, viewModelHasSubQuestions);
                    viewModelHasSubQuestionsGet = (viewModelHasSubQuestions != null) ? viewModelHasSubQuestions.get() : false;
                    viewModelHasSubQuestionsInv = !(viewModelHasSubQuestionsGet);
                }
                if ((dirtyFlags & 0x302L) != 0) {
                    ObservableDouble viewModelScore = null;
                    if (viewModel != null) {
                        viewModelScore = viewModel.score;
                    }
                    updateRegistration(1, viewModelScore);
                    viewModelScoreGet = (viewModelScore != null) ? viewModelScore.get() : 0.0d;
                }
                // Mask 0x324 includes analysisShown (0x20), so the question is re-read whenever
                // analysisShown changes, keeping the value handed to setQuestion current.
                if ((dirtyFlags & 0x324L) != 0) {
                    ObservableField<ExamQuestionEntity> viewModelQuestion = null;
                    if (viewModel != null) {
                        viewModelQuestion = viewModel.getQuestionField();
                    }
                    updateRegistration(2, viewModelQuestion);
                    viewModelQuestionGet = (viewModelQuestion != null) ? viewModelQuestion.get() : null;
                }
                if ((dirtyFlags & 0x308L) != 0) {
                    ObservableField<String> viewModelQuestionTypeName = null;
                    if (viewModel != null) {
                        viewModelQuestionTypeName = viewModel.questionTypeName;
                    }
                    updateRegistration(3, viewModelQuestionTypeName);
                    viewModelQuestionTypeNameGet = (viewModelQuestionTypeName != null) ? viewModelQuestionTypeName.get() : null;
                }
                if ((dirtyFlags & 0x310L) != 0) {
                    ObservableField<String> viewModelTitle = null;
                    if (viewModel != null) {
                        viewModelTitle = viewModel.getTitleText();
                    }
                    updateRegistration(4, viewModelTitle);
                    viewModelTitleGet = (viewModelTitle != null) ? viewModelTitle.get() : null;
                }
                // Mask 0x325 also includes question (0x4) and hasSubQuestions (0x1). The question
                // view and the analysis visibility both need the current analysisShown even when
                // only those changed.
                if ((dirtyFlags & 0x325L) != 0) {
                    ObservableBoolean viewModelAnalysisShown = null;
                    if (viewModel != null) {
                        viewModelAnalysisShown = viewModel.analysisShown;
                    }
                    updateRegistration(5, viewModelAnalysisShown);
                    viewModelAnalysisShownGet = (viewModelAnalysisShown != null) ? viewModelAnalysisShown.get() : false;
                    // 0x800 marks a true analysisShown for this pass only and is never stored back
                    // into mDirtyFlags.
                    if ((dirtyFlags & 0x321L) != 0) {
                        if (viewModelAnalysisShownGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                }
                if ((dirtyFlags & 0x340L) != 0) {
                    ObservableInt viewModelSequence = null;
                    if (viewModel != null) {
                        viewModelSequence = viewModel.sequence;
                    }
                    updateRegistration(6, viewModelSequence);
                    viewModelSequenceGet = (viewModelSequence != null) ? viewModelSequence.get() : 0;
                }
                if ((dirtyFlags & 0x380L) != 0) {
                    ObservableInt viewModelCurrentBlank = null;
                    if (viewModel != null) {
                        viewModelCurrentBlank = viewModel.currentBlank;
                    }
                    updateRegistration(7, viewModelCurrentBlank);
                    viewModelCurrentBlankGet = (viewModelCurrentBlank != null) ? viewModelCurrentBlank.get() : 0;
                }
        }
        // hasSubQuestions is re-read when analysisShown is true, because the 0x301 block may have
        // been skipped. Example: only analysisShown changes (0x20), and 0x20 & 0x301 is 0. Without
        // this re-read, viewModelHasSubQuestionsInv would keep its false default and the analysis
        // would stay hidden even with hasSubQuestions false.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                viewModelHasSubQuestions = viewModel.hasSubQuestions;
            }
            updateRegistration(0, viewModelHasSubQuestions);
            if (viewModelHasSubQuestions != null) {
                viewModelHasSubQuestionsGet = viewModelHasSubQuestions.get();
            }
            viewModelHasSubQuestionsInv = !(viewModelHasSubQuestionsGet);
        }
        // When analysisShown is false, analysisVisible keeps its false default.
        if ((dirtyFlags & 0x321L) != 0 && viewModelAnalysisShownGet) {
            analysisVisible = viewModelHasSubQuestionsInv;
        }
        if ((dirtyFlags & 0x321L) != 0) {
            // Visibility is set only when analysisShown, hasSubQuestions, the view model or a full
            // rebind is dirty. Turning the boolean into a visibility value is left to
            // ZenvetiaBindingAdapter.toVisibility.
            this.analysisView.setVisibility(ZenvetiaBindingAdapter.toVisibility(analysisVisible));
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // Mask 0x304 leaves out analysisShown, so unlike questionView the analysis view is
            // rebound only when the question itself, the view model or a full rebind is dirty.
            ExamAnalysisView.bindQuestion(this.analysisView, viewModelQuestionGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // mboundView1 and titleView are shown exactly when mboundView3 is hidden, all from the
            // one hasSubQuestions value.
            this.mboundView1.setVisibility(ZenvetiaBindingAdapter.toVisibility(viewModelHasSubQuestionsInv));
            this.mboundView3.setVisibility(ZenvetiaBindingAdapter.toVisibility(viewModelHasSubQuestionsGet));
            this.titleView.setVisibility(ZenvetiaBindingAdapter.toVisibility(viewModelHasSubQuestionsInv));
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // mboundView3 shows the title text, while its visibility follows hasSubQuestions in
            // the 0x301 block above.
            TextViewBindingAdapter.setText(this.mboundView3, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x324L) != 0) {
            // analysisShown is passed along with the question, so a change to either one
            // repaints this view.
            NewExamQuestionView.setQuestion(this.questionView, viewModelQuestionGet, viewModelAnalysisShownGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // Sequence, score, current blank and type name each update the title view on their
            // own, and only the changed values are pushed.
            QuestionTitleView.bindSequence(this.titleView, viewModelSequenceGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // A null score field is pushed as 0.0, and a null sequence or current blank as 0,
            // through the defaults set when the locals are declared.
            QuestionTitleView.bindScore(this.titleView, viewModelScoreGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            QuestionTitleView.bindTotal(this.titleView, viewModelCurrentBlankGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            QuestionTitleView.bindTypeName(this.titleView, viewModelQuestionTypeNameGet);
        }
  }

  // bits 0x1-0x80: observable fields of the view model, 0x100: viewModel, 0x200: full rebind,
  // 0x400/0x800: analysisShown false/true
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
