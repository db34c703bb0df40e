/*
 * Feeds a RecyclerView with one row per real exam paper, showing the paper name and an
 * answered/total progress count. Rows are inflated from item_exam, and the holder binds each one.
 * It asks getAnsweredCount for progress and renders it with buildProgressText. Taps are passed to
 * the ExamItemListener with the exam and its row position. The list passed to the constructor is
 * kept by reference rather than copied. Changes the caller makes to it show up after
 * notifyDataSetChanged.
 */
package com.zenvetia.exam.ui.chapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseRecyclerAdapter;
import com.zenvetia.exam.entity.ExamPaperEntity;
import com.zenvetia.exam.entity.RealExamEntity;
import com.zenvetia.exam.util.ExamAnswerDaoUtil;

import java.util.List;

public class ExamRightAdapter extends BaseRecyclerAdapter<ExamRightAdapter.ExamRightHolder> {

    private Context context;
    private List<RealExamEntity> exams;
    private LayoutInflater inflater;
    private ExamItemListener listener;

    public ExamRightAdapter(Context context, List<RealExamEntity> exams, ExamItemListener listener) {
        this.context = context;
        this.exams = exams;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_exam, parent, false);
        return new ExamRightHolder(itemView);
    }

    @Override
    public void bindItemHolder(ExamRightHolder holder, int position) {
        RealExamEntity exam = exams.get(position);
        holder.bind(exam, position);
    }

    @Override
    public int getContentItemCount() {
        // A null list counts as zero rows rather than failing.
        if (exams == null) {
            return 0;
        }
        return exams.size();
    }

    /**
     * Builds "answered/total" with only the answered digits coloured red. For example, 3 and 20
     * give "3/20", and the span covers indexes 0 to 1, so only "3" is red. With 12 and 40, "12" is
     * red and "/40" keeps the default colour.
     */
    private SpannableString buildProgressText(int answeredAmount, int totalAmount) {
        String answeredAmountString = String.valueOf(answeredAmount);
        String totalAmountString = "/" + totalAmount;
        SpannableString spannableString = new SpannableString(answeredAmountString + totalAmountString);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#E54040")),
                0,
                answeredAmountString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    /**
     * A submitted paper (hasSubmit 1) counts as fully answered. Otherwise the locally stored paper
     * for this record id supplies the count, and a missing record counts as 0. A stored count
     * above the total is capped, so 25 answered on a 20-question paper shows 20.
     */
    private int getAnsweredCount(RealExamEntity exam, int examSize) {
        if (exam.getHasSubmit() == 1) {
            // 已提交
            return examSize;
        }

        ExamPaperEntity entity = ExamAnswerDaoUtil.findPaper(context, exam.getRecordId());
        int answerdCount = entity != null ? entity.getAnsweredCount() : 0;
        if (answerdCount >= examSize) {
            // 全部做完
            return examSize;
        }

        return answerdCount;
    }

    public class ExamRightHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem;
        TextView tvName;
        TextView tvCount;
        View viewLine;

        public ExamRightHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final RealExamEntity exam, final int position) {
            // The divider line is hidden on the first row only, so dividers appear between rows
            // and not above the list.
            viewLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            tvName.setText(exam.getPaperName());
            int examSize = exam.getQuestionAmount();
            int answeredAmount = getAnsweredCount(exam, examSize);
            // A paper with no questions shows a plain "0" instead of "0/0".
            if (examSize == 0) {
                tvCount.setText("0");
            } else {
                tvCount.setText(buildProgressText(answeredAmount, examSize));
            }

            // A new click listener is set on each bind, so a recycled row reports the exam and
            // position it was last bound to.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, taps are ignored.
                    if (listener != null) {
                        listener.onItemClick(exam, position);
                    }
                }
            });
        }
    }


    public interface ExamItemListener {
        void onItemClick(RealExamEntity exam, int position);
    }
}
