package com.zenvetia.exam.ui.newExamlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.NewQuizzesSubmitAnswerDialog;
import com.zenvetia.exam.ui.newExamlibrary.questionResult.ExamResultDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The answer card of the exercise screen: each question's state, a jump, and the submit. */
public class AnswerCardTest extends AppTest {

    private static Dialog openCard(ExerciseScreen screen) {
        screen.activity.findViewById(R.id.iv_answerCard).performClick();
        ExerciseScreen.idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof NewExamAnswerCardDialog);
        return card;
    }

    private static TextView cell(Dialog card, int index) {
        RecyclerView cells = card.findViewById(R.id.item_new_exam_answer_card_list);
        ExerciseScreen.layout(cells);
        return cells.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.item_new_exam_answer_card_item_text);
    }

    @Test
    public void cardShowsStatesJumpsAndSubmitsAfterConfirming() {
        ExerciseScreen screen = ExerciseScreen.chapter("908", 1011, -1);
        waitFor(() -> screen.loaded(4));
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 1);

        Dialog card = openCard(screen);
        assertEquals("1", cell(card, 0).getText().toString());
        int answered = cell(card, 0).getCurrentTextColor();
        int open = cell(card, 1).getCurrentTextColor();
        assertEquals(Color.WHITE, answered);
        assertFalse(answered == open);

        ((View) cell(card, 2).getParent()).performClick();
        ExerciseScreen.idle();
        assertFalse(card.isShowing());
        assertEquals(2, screen.pager().getCurrentItem());

        // three questions are still open: the submit asks first
        card = openCard(screen);
        card.findViewById(R.id.item_new_exam_submit_btn).performClick();
        ExerciseScreen.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof NewQuizzesSubmitAnswerDialog);
        confirm.findViewById(R.id.item_quizzes_submit_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExamResultDialog);
    }
}
