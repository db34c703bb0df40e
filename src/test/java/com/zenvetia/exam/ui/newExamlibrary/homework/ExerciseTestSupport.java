package com.zenvetia.exam.ui.newExamlibrary.homework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.QuestionStatusEvent;
import com.zenvetia.exam.ui.newExamlibrary.ExamBaseFragment;
import com.zenvetia.exam.ui.newExamlibrary.questionResult.ExamResultDialog;
import com.zenvetia.exam.util.AccountUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the exercise and result tests share: a signed-in student of their own (the stand-in keeps
 * records per student for the whole run), the exercise screen opened and loaded, taps on its
 * pages, card and dialogs, and the status events it posts.
 */
public abstract class ExerciseTestSupport extends AppTest {
    private static int nextStudent = 40001;

    protected Context app;
    protected final List<QuestionStatusEvent> events = new ArrayList<>();

    /**
     * ButterKnife's click debouncer re-enables clicks through a message on the main looper; a test
     * that ends before that message runs leaves clicks off for the tests after it.
     */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        AccountUtils.setUserId(app, String.valueOf(nextStudent++));
        AccountUtils.setHasLogin(app, true);
        AccountUtils.markExamQuizzes(app); // the guide overlay has been seen
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStatus(QuestionStatusEvent event) {
        events.add(event);
    }

    /** Lets the main looper run the frames that are due. */
    protected static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a view as a user does, then lets the screen react. */
    protected static void click(View view) {
        view.performClick();
        frames();
    }

    /** Starts the exercise screen with an intent the app sends and waits for its pages. */
    protected NewHomeworkActivity open(Intent intent) {
        NewHomeworkActivity activity = Robolectric.buildActivity(NewHomeworkActivity.class, intent).setup().get();
        waitFor(() -> activity.activityNewHomeworkViewpager.getAdapter() != null
                && activity.activityNewHomeworkViewpager.getAdapter().getCount() > 0);
        frames();
        return activity;
    }

    protected static int recordId(NewHomeworkActivity activity) {
        return activity.recordId;
    }

    protected static int pages(NewHomeworkActivity activity) {
        return activity.activityNewHomeworkViewpager.getAdapter().getCount();
    }

    /** The page the pager shows. */
    protected static ExamBaseFragment page(NewHomeworkActivity activity) {
        return NewHomeworkActivity.findActiveFragment(activity.getSupportFragmentManager());
    }

    /** Picks the option at that position on the choice question the pager shows. */
    @SuppressWarnings("unchecked")
    protected static void choose(NewHomeworkActivity activity, int option) {
        RecyclerView list = page(activity).getView().findViewById(R.id.choice_question_options);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(option));
        adapter.bindViewHolder(holder, option);
        holder.itemView.performClick();
        frames();
    }

    /** Opens the answer card from the title bar and taps its submit button. */
    protected static void submitFromCard(NewHomeworkActivity activity) {
        activity.findViewById(R.id.iv_answerCard).performClick();
        frames();
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.item_new_exam_submit_btn).performClick();
        frames();
    }

    /**
     * Opens an exercise, answers the choice on its first page with the option given (none when
     * negative), submits it from the card and confirms; returns the screen once its result shows.
     */
    protected NewHomeworkActivity submit(Intent intent, int option) {
        NewHomeworkActivity activity = open(intent);
        if (option >= 0) {
            choose(activity, option);
        }
        submitFromCard(activity);
        confirm();
        waitFor(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() instanceof ExamResultDialog);
        return activity;
    }

    /** Taps the cell at that adapter position of an answer-card grid, as the grid shows it. */
    @SuppressWarnings("unchecked")
    protected static void tapCard(RecyclerView grid, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.item_new_exam_answer_card_item_container).performClick();
    }

    /** Taps the confirm button of the dialog on top (submit with blanks, leave unsubmitted). */
    protected static void confirm() {
        View button = ShadowDialog.getLatestDialog().findViewById(R.id.item_quizzes_submit_btn);
        button.performClick();
        frames();
    }
}
