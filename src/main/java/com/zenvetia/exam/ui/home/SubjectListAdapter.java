/*
 * Displays subjects as rows in a RecyclerView, each row showing a type label and the subject name.
 * Rows are inflated from the popup item layout and filled through MyViewHolder. A tap on the name
 * passes that row's subject to the click listener given at construction.
 */
package com.zenvetia.exam.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.SubjectEntity;

import java.util.List;

public class SubjectListAdapter extends RecyclerView.Adapter {
    /**
     * A null list gives a count of zero, so bindItem is never called while it is null.
     */
    private List<SubjectEntity> subjects;
    private Context context;
    private ISubjectItemClick itemClickListener;

    public SubjectListAdapter(Context context, List<SubjectEntity> subjects, ISubjectItemClick itemClickListener) {
        this.context = context;
        this.subjects = subjects;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    public void bindItem(MyViewHolder holder, int position) {
        holder.bind(subjects.get(position));
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.subject_popup_item, parent,
            false);
        return new MyViewHolder(
            view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_public_subject)
        TextView tvPublicSubject;
        @BindView(R.id.tv_subject_name)
        TextView tvSubjectName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(SubjectEntity subject) {
            // Visibility is set in every branch, so a recycled row never keeps the previous
            // subject's label; types other than 1 and 2 hide the label.
            switch (subject.getSubjectType()) {
                case 1:
                    tvPublicSubject.setVisibility(View.VISIBLE);
                    tvPublicSubject.setText("公共科目");
                    break;
                case 2:
                    tvPublicSubject.setVisibility(View.VISIBLE);
                    tvPublicSubject.setText("专业科目");
                    break;
                default:
                    tvPublicSubject.setVisibility(View.GONE);
                    break;
            }

            tvSubjectName.setText(subject.getSubjectName());

            // A new listener is set on every bind, replacing the one left from the row's earlier
            // subject, so a tap reports the subject now shown.
            tvSubjectName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, the tap does nothing.
                    if (itemClickListener != null) itemClickListener.onSubjectClick(subject);
                }
            });
        }
    }
}
