/*
 * A title bar with a back icon, plus an answer-card icon and a consulting icon in a right-hand
 * group, that passes taps on to a TitleListener. The constructors inflate the layout, bind the
 * icons and register this view as their click listener. configure then sets the listener and hides
 * icons according to the mode.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;

public class NewExamTitleView extends RelativeLayout implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in initView, and bindClickListeners needs them to be set.
     */
    ImageView ivBack;
    LinearLayout llRight;
    ImageView ivAnswerCard;
    ImageView ivAnswerConsulting;
    private Context context;
    private TitleListener titleListener;


    public NewExamTitleView(Context context) {
        this(context, null);
    }

    public NewExamTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewExamTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        bindClickListeners();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added through addView, so the inflated root
        // becomes a child of this RelativeLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.new_exam_title_view_layout, this, false);
        ButterKnife.bind(this, rootView);
        addView(rootView);
    }

    private void bindClickListeners() {
        ivBack.setOnClickListener(this);
        ivAnswerCard.setOnClickListener(this);
        ivAnswerConsulting.setOnClickListener(this);
    }

    /**
     * Mode 0 hides the whole right group, modes 2 and 3 hide only the answer card, and any other
     * mode keeps the layout's visibility. Nothing is made visible again, so a later call with
     * another mode does not undo an earlier hide. The consulting icon shows only when isSubject is
     * false.
     */
    public void configure(int mode, boolean isSubject, TitleListener listener) {
        this.titleListener = listener;
        ivBack.setImageResource(R.drawable.ic_exam_back);
        switch (mode) {
            case 0: {
                llRight.setVisibility(GONE);
                break;
            }
            case 2:
            case 3: {
                ivAnswerCard.setVisibility(GONE);
                break;
            }
        }
        ivAnswerConsulting.setVisibility(!isSubject ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view id. Taps that come before configure, while no listener is
        // set, are ignored.
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (titleListener != null) {
                titleListener.onBackClick();
            }
        }
        else if (id == R.id.iv_answerCard) {
            if (titleListener != null) {
                titleListener.onAnswerCardClick();
            }
        }
        else if (id == R.id.iv_answer_consulting) {
            if (titleListener != null) {
                titleListener.onConsultingClick();
            }
        }
    }

    public interface TitleListener {
        void onBackClick();

        void onAnswerCardClick();

        void onConsultingClick();
    }
}
