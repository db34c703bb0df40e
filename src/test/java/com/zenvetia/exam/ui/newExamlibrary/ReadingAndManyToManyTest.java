/*
 * Drives a loaded exercise through a cloze passage whose blanks are filled from an inner pager of
 * sub-questions, and then through a many-to-many question. It checks three things: the passage
 * text, the position of the inner pager, and what the local answer store keeps. The helpers look
 * up the passage, the inner pager and the stored answers on each call, so every assertion reads
 * the latest state. The second test loads the same chapter and checks how an option's HTML becomes
 * text, style spans and image spans.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.HtmlImgTextView;
import com.zenvetia.exam.ui.newExamlibrary.question.ChoiceQuestionNewFragment;
import com.zenvetia.exam.util.ExamAnswerDaoUtil;

import org.junit.Test;

/** Reading comprehension and many-to-many: the passage with its blanks over the sub-question pager. */
public class ReadingAndManyToManyTest extends AppTest {

    /** The text shown in blank index of the passage. */
    static String blank(ExerciseScreen screen, int index) {
        // The index counts from zero: blank 0 is the one the first sub-question fills.
        return ExerciseScreen.blankText(screen.page().getView().findViewById(R.id.cloze_question_body), index);
    }

    /**
     * The inner pager holds one sub-question page per blank; setting the focus on blank 0 moves it
     * to item 0.
     */
    static ViewPager subPager(ExerciseScreen screen) {
        return screen.page().getView().findViewById(R.id.cloze_option_viewpager);
    }

    /**
     * Reads the local store for the record of the page shown, so the assertions check what was
     * saved and not only what is on screen.
     */
    private String stored(ExerciseScreen screen, int questionId) {
        return ExamAnswerDaoUtil.findAnswer(ExerciseScreen.app(), screen.page().getRecordId(), questionId, 0).getAnswer();
    }

    @Test
    public void optionsFillTheBlanksOfThePassage() {
        ExerciseScreen screen = ExerciseScreen.chapter("903", 1013, -1);
        // subPage() is polled as well, so the first tap below has a sub-question view to act on.
        waitFor(() -> screen.loaded(2) && screen.subPage() != null);
        assertTrue(screen.page() instanceof NewClozeQuestionFragment);
        assertTrue(screen.subPage() instanceof ChoiceQuestionNewFragment);

        // reading: a single choice fills its blank and moves on to the next sub-question
        ExerciseScreen.tapOption(screen.subPage().getView(), R.id.choice_question_options, 0);
        // Option position 0 is stored as "A" and position 1 as "B" (question 72 below), so tapping
        // position 0 both fills the blank and saves "A".
        assertEquals("坚持", blank(screen, 0));
        assertEquals(1, subPager(screen).getCurrentItem());
        assertEquals("A", stored(screen, 71));

        // a tap on a blank of the passage shows its sub-question
        NewExamQuestionView body = screen.page().getView().findViewById(R.id.cloze_question_body);
        // The focus change only reaches the pager once the main looper runs, hence the idle before
        // reading the current item.
        body.setBlankFocus(0);
        ExerciseScreen.idle();
        assertEquals(0, subPager(screen).getCurrentItem());
        // Passing false skips the smooth scroll, so the pager lands on item 1 within one idle.
        subPager(screen).setCurrentItem(1, false);
        ExerciseScreen.idle();
        // the last sub-question answered: the screen goes on to the next question
        ExerciseScreen.tapOption(screen.subPage().getView(), R.id.choice_question_options, 1);
        // The outer pager moves only after the answer is handled, so the test polls until both the
        // new page and its sub-question page exist.
        waitFor(() -> screen.pager().getCurrentItem() == 1 && screen.subPage() != null);
        assertEquals("B", stored(screen, 72));

        // many-to-many: the shared options fill the blanks, an option taken is not offered again
        assertTrue(screen.subPage() instanceof NewManyToManyOptionFragment);
        // The first blank of the many-to-many question takes option 0.
        ExerciseScreen.tapOption(screen.subPage().getView(), R.id.choice_question_options, 0);
        assertEquals("李白", blank(screen, 0));
        subPager(screen).setCurrentItem(1, false);
        ExerciseScreen.idle();
        assertEquals("A", stored(screen, 81));
        // findViewHolderForAdapterPosition only finds holders that have been laid out, so the list
        // is laid out first.
        RecyclerView options = screen.subPage().getView().findViewById(R.id.choice_question_options);
        ExerciseScreen.layout(options);
        // Option 0 was taken by the first blank, so on the second sub-question its title is
        // disabled.
        assertFalse(((ViewGroup) options.findViewHolderForAdapterPosition(0).itemView)
                .findViewById(R.id.item_option_title).isEnabled());
        ExerciseScreen.tapOption(screen.subPage().getView(), R.id.choice_question_options, 1);
        assertEquals("杜甫", blank(screen, 1));
        // The second blank's stored answer is read after the outer pager is swiped back to the
        // first question.
        screen.swipeTo(0);
        assertEquals("B", stored(screen, 82));
    }

    @Test
    public void optionHtmlKeepsItsFormatAndImages() {
        ExerciseScreen screen = ExerciseScreen.chapter("903", 1013, -1);
        waitFor(() -> screen.loaded(2) && screen.subPage() != null);
        RecyclerView options = screen.subPage().getView().findViewById(R.id.choice_question_options);
        ExerciseScreen.layout(options);
        // The item view at position 0 is used only as a host for setHtmlText; its bound content is
        // replaced below.
        HtmlImgTextView option = options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_option_content);

        // a paragraph keeps its line break and bold text
        option.setHtmlText("<p><b>坚持</b><br>到底</p>");
        // The br becomes "\n", and the expected text ends without any newline after the paragraph.
        assertEquals("坚持\n到底", option.getText().toString());
        // The range 0 to 2 covers the two bold characters; exactly one StyleSpan must cover them.
        assertEquals(1, ((Spanned) option.getText()).getSpans(0, 2, StyleSpan.class).length);

        // a src in single quotes and unquoted sizes are read: the image takes its declared size
        option.setHtmlText("<img src='" + server().baseUrl() + "img/option.png' width=250 height=140>");
        // The image stands at character 0, so the span is looked up in the range 0 to 1.
        Drawable image = ((Spanned) option.getText()).getSpans(0, 1, ImageSpan.class)[0].getDrawable();
        // The width and height come from the tag's width=250 and height=140, not from the image
        // file.
        assertEquals(250, image.getBounds().width());
        assertEquals(140, image.getBounds().height());
    }
}
