/*
 * Shows a question's answer options in a RecyclerView and stores the user's picks on the
 * ExamOptionEntity items themselves. bindItem draws each row. Outside result mode it also installs
 * a click handler that changes checked state according to choiceMode, tells the item click
 * listener, and then redraws every row. getCheckedOptions reads the checked items back, in list
 * order.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamOptionEntity;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.ExamAnswerOptionsView;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.HtmlImgTextView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceQuestionRecycleAdapter extends BaseNoHeadRecyclerAdapter<ExamOptionEntity, ChoiceQuestionRecycleAdapter.ChoiceHolder> {

    /**
     * Only the exact string "MULTI_CHOICE" turns on multi-select; any other value, null included,
     * behaves as single choice.
     */
    private String choiceMode;
    /** 显示结果模式 */
    private boolean showResult;
    /** 在单选模式下是否允许不选中 */
    private boolean allowUncheck;

    public ChoiceQuestionRecycleAdapter(Context context, String choiceMode, boolean showResult) {
        super(context);
        this.choiceMode = choiceMode;
        this.showResult = showResult;
    }

    public ChoiceQuestionRecycleAdapter(Context context, String choiceMode, boolean showResult, boolean allowUncheck) {
        this(context, choiceMode, showResult);
        this.allowUncheck = allowUncheck;
    }

    @Override
    public void bindItem(final ChoiceHolder holder, int position) {
        final ExamOptionEntity option = getItem(position);
        holder.itemOptionContent.setHtmlText(option.optionContent);
        holder.itemOptionTitle.setChecked(option.isChecked());

        // In result mode the title gets the option's correct value and no click handler is set in
        // this branch.
        if (showResult) {
            holder.itemOptionTitle.setOption(option.optionTitle, option.correct);
            holder.itemOptionTitle.setEnabled(true);
        } else {
            holder.itemOptionTitle.setEnabled(option.optionEnable);
            // -1 is passed where result mode passes option.correct.
            holder.itemOptionTitle.setOption(option.optionTitle, -1);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enabled state checked here is the one set from optionEnable during
                    // binding.
                    if (!holder.itemOptionTitle.isEnabled()) {
                        return;
                    }
                    // The old state is read before the reset loop clears it. Example: single
                    // choice with allowUncheck, and B is checked. Tapping B clears every option
                    // and then sets B to false, leaving nothing checked. Tapping C instead leaves
                    // only C checked.
                    boolean optionChecked = option.optionChecked;

                    if (!"MULTI_CHOICE".equals(choiceMode)) {
                        // 单选选项重置所有选项
                        for (int i = 0; i < getItemCount(); i++) {
                            getItem(i).checked(false);
                        }
                        option.checked(allowUncheck && optionChecked ? false : true);

                    } else {
                        option.checked(!option.isChecked());
                    }

                    if (getItemClickListener() != null) {
                        // The listener runs after the state change, so it sees the new checked
                        // values.
                        getItemClickListener().onItemClick(holder.itemView, holder.getAdapterPosition());
                    }

                    // A full refresh is used because in single choice the tap can also uncheck
                    // other rows.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public ChoiceHolder createHolder(ViewGroup parent, int viewType) {
        // The ChoiceHolder constructor binds its two views through ButterKnife.
        return new ChoiceHolder(getInflater().inflate(R.layout.item_new_exam_quiz_option, parent, false));
    }


    public static class ChoiceHolder extends RecyclerView.ViewHolder {
        ExamAnswerOptionsView itemOptionTitle;
        HtmlImgTextView itemOptionContent;

        public ChoiceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /** 用于获取选择的选项 */
    public List<ExamOptionEntity> getCheckedOptions() {
        List<ExamOptionEntity> checkedOptions = new ArrayList<>();
        for(ExamOptionEntity entity : getItems()) {
            if (entity.isChecked()) {
                checkedOptions.add(entity);
            }
        }
        return checkedOptions;
    }
}
