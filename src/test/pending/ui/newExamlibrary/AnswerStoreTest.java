package com.zenvetia.exam.ui.newExamlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamBlankEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.ExamAnswerOptionsView;

import java.util.ArrayList;

import org.junit.Test;

/** What the answers of the question pages rest on: the local store, and when a page hands in. */
public class AnswerStoreTest extends AppTest {

    @Test
    public void answersComeBackWhenTheExerciseIsOpenedAgain() {
        ExerciseScreen first = ExerciseScreen.chapter("906", 1014, -1);
        waitFor(() -> first.loaded(4) && first.subPage() != null);
        int recordId = first.page().getRecordId();
        ExerciseScreen.tapOption(first.subPage().getView(), R.id.choice_question_options, 2);
        FillBlankQuestionTest.fill(first.subPage(), 0, "自我检测");
        first.swipeTo(1);
        ((EditText) first.page().getView().findViewById(R.id.discuss_question_input)).setText("按章节分配时间");
        first.swipeTo(2);
        first.controller.pause().stop().destroy();

        // the unsubmitted record, opened again as the chapter list opens it
        ExerciseScreen again = ExerciseScreen.chapter("906", -1, recordId);
        waitFor(() -> again.loaded(4) && again.subPage() != null);
        RecyclerView options = again.subPage().getView().findViewById(R.id.choice_question_options);
        ExerciseScreen.layout(options);
        ExamAnswerOptionsView c = options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_option_title);
        assertTrue(c.isChecked());
        ViewPager subPager = again.page().getView().findViewById(R.id.fragment_exam_synthesise_question_viewPage);
        subPager.setCurrentItem(1, false);
        ExerciseScreen.idle();
        assertEquals("自我检测", ExerciseScreen.blankText(again.subPage().getView().findViewById(R.id.questionView), 0));
        again.swipeTo(1);
        assertEquals("按章节分配时间",
                ((EditText) again.page().getView().findViewById(R.id.discuss_question_input)).getText().toString());
    }

    @Test
    public void fillBlankIsHandedInOnlyWhenABlankChanged() {
        ExerciseScreen screen = ExerciseScreen.chapter("907", 1012, -1);
        waitFor(() -> screen.loaded(2));
        NewExamFillBlankFragment page = (NewExamFillBlankFragment) screen.page();
        assertFalse(page.isReadyForSubmit());
        FillBlankQuestionTest.fill(page, 0, "诗经");
        assertTrue(page.isReadyForSubmit());
        screen.swipeTo(1);
        screen.swipeTo(0);
        assertFalse(page.isReadyForSubmit());
        FillBlankQuestionTest.fill(page, 1, "史记");
        assertTrue(page.isReadyForSubmit());
    }

    @Test
    public void blanksTravelWithAParcelledQuestion() {
        ExamQuestionEntity question = new ExamQuestionEntity();
        question.questionType = "ORDER_FILL_BLANK";
        question.blankList = new ArrayList<>();
        ExamBlankEntity blank = new ExamBlankEntity();
        blank.id = 3;
        blank.studentAnswer = "诗经";
        question.blankList.add(blank);
        Parcel parcel = Parcel.obtain();
        question.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ExamQuestionEntity copy = ExamQuestionEntity.CREATOR.createFromParcel(parcel);
        assertEquals(1, copy.blankList.size());
        assertEquals(3, copy.blankList.get(0).id);
        assertEquals("诗经", copy.blankList.get(0).studentAnswer);
    }
}
