/*
 * Lists a subject's top-level chapters in the left column: each row shows the chapter's sequence,
 * question count and name, tints the selected chapter, and forwards row clicks to a
 * ChapterItemListener. The chapter list is shared with the owning fragment, which changes it and
 * then asks this adapter to refresh.
 */
package com.zenvetia.exam.ui.chapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseRecyclerAdapter;
import com.zenvetia.exam.entity.ChapterEntity;

import java.util.List;

public class ChapterLeftAdapter extends BaseRecyclerAdapter<ChapterLeftAdapter.ChapterLeftHolder> {
    private ChapterItemListener listener;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The reference passed in is stored as is, so changes the owner makes to that list appear
     * after a refresh.
     */
    private List<ChapterEntity> chapters;

    public ChapterLeftAdapter(Context context, List<ChapterEntity> chapters, ChapterItemListener l) {
        this.context = context;
        this.chapters = chapters;
        this.listener = l;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindItemHolder(ChapterLeftHolder holder, int position) {
        final ChapterEntity entity = chapters.get(position);
        holder.bind(entity, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sl_chapter_item_left, parent, false);
        return new ChapterLeftHolder(view);
    }

    @Override
    public int getContentItemCount() {
        // A null list counts as empty rather than causing an error.
        return chapters == null ? 0 : chapters.size();
    }

    /**
     * An inner, non-static class, so bind can use the adapter's context and listener.
     */
    public class ChapterLeftHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvOrder; // 章节序号
        TextView tvCount; // 包含题目数量
        TextView tvName; // 章节名称
        View viewLine; // 分割线

        public ChapterLeftHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final ChapterEntity entity, final int position) {
            // The first row has no divider above it; every later row shows one.
            viewLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // The background follows the entity's selected flag, which the fragment sets on
            // exactly one chapter before it refreshes the list.
            if (entity.isSelected()) {
                llItem.setBackgroundColor(ContextCompat.getColor(context, R.color.sl_F4F9FF));
            } else {
                llItem.setBackgroundColor(ContextCompat.getColor(context, R.color.sl_pass_white));
            }
            tvOrder.setText(entity.getFirstLevelNodeSequence());
            tvCount.setText(context.getString(R.string.we_question_cnt, entity.getQuestionCount()));
            tvName.setText(entity.getFirstLevelNodeName());
            // The listener is set again on each bind, so a click reports the entity and position
            // of the current data and not those of a recycled row.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChapterClicked(entity, position);
                    }
                }
            });
        }
    }
}
