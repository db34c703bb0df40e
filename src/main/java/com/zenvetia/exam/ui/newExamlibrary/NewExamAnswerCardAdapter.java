/*
 * Shows one card per answer-card entity, labelled with the entity's sequence number and styled by
 * its status. It fills in the base adapter's hooks (createItemHolder, bindItemHolder,
 * getContentItemCount). When the list uses a GridLayoutManager, it gives the header view type a
 * whole row and each card one cell. Tapping a card reports the entity's question id to
 * topicListener. The inner holder reads the adapter's entities list both at bind time and at click
 * time, so a list passed to setEntities changes what later binds and taps see.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseRecyclerAdapter;
import com.zenvetia.exam.entity.NewExamAnswerCardEntity;

import java.util.List;

public class NewExamAnswerCardAdapter extends BaseRecyclerAdapter
{
    private List<NewExamAnswerCardEntity> entities;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, taps on cards are ignored.
     */
    public NewExamAnswerClickTopicListener topicListener;

    /**
     * Only the styling of status 0 depends on this flag; see applyStatusStyle.
     */
    public boolean analysisMode;

    public NewExamAnswerCardAdapter(Context context, List<NewExamAnswerCardEntity> entities,
                                    NewExamAnswerClickTopicListener listener, boolean analysisMode)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.topicListener = listener;
        this.analysisMode = analysisMode;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached; with any other manager, or none, span sizes are left alone.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager)
        {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            // With a span count of 5, a header item takes all 5 cells and every other item takes
            // 1, so cards wrap five to a row beneath the header.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    // the header view type spans the whole row
                    return getItemViewType(position) == TYPE_HEADER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Replaces the list reference and redraws every item; passing null leaves the list with zero
     * items.
     */
    public void setEntities(List<NewExamAnswerCardEntity> entities)
    {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
        // viewType is not consulted, so every holder created here uses the card layout.
        View view = inflater.inflate(R.layout.new_exam_answer_card_item, parent, false);
        return new NewExamAnswerCardViewHolder(view);
    }

    @Override
    public void bindItemHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof NewExamAnswerCardViewHolder)
        {
            ((NewExamAnswerCardViewHolder) holder).bind(context, position);
        }
    }

    @Override
    public int getContentItemCount()
    {
        return entities == null ? 0 : entities.size();
    }

    class NewExamAnswerCardViewHolder extends RecyclerView.ViewHolder
    {
        private TextView textView;
        private RelativeLayout container;

        public NewExamAnswerCardViewHolder(View itemView)
        {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView)
        {
            textView = itemView.findViewById(R.id.item_new_exam_answer_card_item_text);
            container = itemView.findViewById(R.id.item_new_exam_answer_card_item_container);
        }

        /**
         * Does nothing if position is past the end of the list or its entity is null, so a
         * recycled holder keeps its previous look.
         */
        public void bind(Context context, final int position)
        {
            if (entities == null || entities.size() <= position || entities.get(position) == null) return;
            textView.setBackgroundResource(applyStatusStyle(context, entities.get(position).getCorrect()));
            // Concatenating with an empty string turns the sequence into a String, so a sequence
            // of 7 shows "7" and is never treated as a resource id.
            textView.setText(entities.get(position).getSequence() + "");
            // The listener captures the position and looks the entity up again when tapped, so it
            // reads whatever list is current at that index and passes on the question id, not the
            // position.
            container.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (topicListener != null)
                        topicListener.onTopicClick(entities.get(position).getQuestionId());
                }
            });
        }

        /**
         * Styles the container and text for the given status; the returned 0 clears the text view's background.
         */
        public int applyStatusStyle(Context context, int status)
        {
            // Status 0 uses bg_card_unanswered with deep blue text, or bg_card_answered with dark
            // text in analysis mode. Status 1 uses bg_card_right and 3 uses bg_card_half. Status 2
            // and any other value use bg_card_wrong; statuses 1, 2 and 3 all get white text. For
            // example, a status of 7 falls to the default branch and is styled like 2.
            switch (status)
            {
                case 0:
                    if (analysisMode)
                    {
                        container.setBackgroundResource(R.drawable.bg_card_answered);
                        textView.setTextColor(context.getResources().getColor(R.color.text_black_33));
                    }
                    else
                    {
                        container.setBackgroundResource(R.drawable.bg_card_unanswered);
                        textView.setTextColor(context.getResources().getColor(R.color.deep_blue));
                    }
                    break;
                case 1:
                    container.setBackgroundResource(R.drawable.bg_card_right);
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 3:
                    container.setBackgroundResource(R.drawable.bg_card_half);
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 2:
                default:
                    container.setBackgroundResource(R.drawable.bg_card_wrong);
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
            }
            return 0;
        }
    }
}
