/*
 * Lists the leaf nodes of the chosen chapter in the right column, showing each node's name and a
 * done/total count and sending row clicks to a ChapterItemListener. The node list is shared with
 * ChapterLeftFragment, which refills it when another chapter is chosen and then refreshes this
 * adapter.
 */
package com.zenvetia.exam.ui.chapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.zenvetia.exam.entity.NodeEntity;

import java.util.List;

public class ChapterRightAdapter extends BaseRecyclerAdapter<ChapterRightAdapter.ChapterRightHolder> {
    private ChapterItemListener listener;
    private LayoutInflater inflater;
    private List<NodeEntity> nodes;

    public ChapterRightAdapter(Context context, List<NodeEntity> nodes, ChapterItemListener listener) {
        this.nodes = nodes;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindItemHolder(ChapterRightHolder holder, int position) {
        final NodeEntity entity = nodes.get(position);
        holder.bind(entity, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sl_chapter_item_right, parent, false);
        return new ChapterRightHolder(view);
    }

    @Override
    public int getContentItemCount() {
        // A null list counts as empty.
        return nodes == null ? 0 : nodes.size();
    }

    /**
     * Example: 3 done of 10 gives "3/10", and the span covers index 0 up to 1, so only "3" is red;
     * a done count of 12 colors both of its digits.
     */
    private SpannableString buildCountText(int doneCount, int totalCount) {
        final String done = String.valueOf(doneCount);
        final String total = "/" + totalCount;

        String text = done + total;

        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E54040"));
        spannableString.setSpan(colorSpan, 0, done.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public class ChapterRightHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvName; // 章节名称
        TextView tvCount; // 章节练习题数
        View viewLine; // 分割线


        public ChapterRightHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final NodeEntity entity, final int position) {
            // The divider is hidden only on the first row.
            viewLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            tvName.setText(entity.getLastLevelNodeName());

            int doneQuestionCount = entity.getDoneQuestionCount();
            int questionCount = entity.getQuestionCount();

            // A node without questions shows a plain 0 instead of a done/total pair.
            if (questionCount == 0) {
                tvCount.setText(String.valueOf(0));
            } else {
                tvCount.setText(buildCountText(doneQuestionCount, questionCount));
            }

            // The listener is set again on every bind, so a recycled row reports its current node
            // and position; ChapterLeftFragment ignores clicks on nodes with no questions.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNodeClicked(entity, position);
                    }
                }
            });
        }
    }
}
