/*
 * Adapter for the right column of subjects belonging to one major. Rows with a negative subject id
 * are markers: no divider and no click handling, and dark text only for HEADER_ID, gray for the
 * others. setSubjects copies the list and, when the stored chosen subject has this majorType and
 * appears in it, records its id and index. A subject row is drawn red when its id is
 * selectedSubjectId and its major id equals the account's major id. A click highlights that row,
 * reports it with the major, clears the stored selection and rebinds the row that was highlighted
 * before.
 */
package com.zenvetia.exam.view;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.databinding.PianoRightItemBinding;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.entity.SubjectEntity;
import com.zenvetia.exam.ui.major.MajorDaoUtils;
import com.zenvetia.exam.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class PianoListRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public PianoListRightAdapter(Context context, String majorType) {
        this.context = context;
        this.majorType = majorType;
    }

    private List<SubjectEntity> subjects = new ArrayList<>();
    private Context context;
    private String majorType;

    /**
     * -10 lies outside both the marker ids -1 to -3 and the non-negative subject ids, so it never
     * matches a row.
     */
    private int NO_SELECTION = -10;
    /**
     * bindData treats any negative id as a marker and compares only against HEADER_ID.
     */
    private int TITLE_ID = -1;
    private int HINT_ID = -2;
    private int HEADER_ID = -3;

    // 初始选中的subjectId(用于根据个人资料自动选择专业时，滚动到指定位置)
    private int selectedSubjectId = NO_SELECTION;
    // 初始块位置(用于根据个人资料自动选择专业时，滚动到指定位置)
    private int scrollPosition;

    private PianoListClickHandler.OnItemClickListener itemClickListener;

    private MajorEntity major;

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        SubjectEntity subject = subjects.get(position);
        // Using the subject id as the view type keeps a separate recycling pool for each id; a
        // null entry gets the default type.
        return subject == null ? super.getItemViewType(position) : subject.getSubjectId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.piano_right_item, parent, false));
    }

    /**
     * scrollPosition comes from setSubjects and is updated later by binding and by clicks.
     */
    public void scrollToSelected(LinearLayoutManager rightLayoutManager) {
        rightLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH pianoListVH = (VH) holder;
        pianoListVH.bindData(position);
    }

    public void setItemClickListener(PianoListClickHandler.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The rows are copied into the adapter's own list. Example: the chosen subject has id 12 at
     * index 4 and the same majorType, so selectedSubjectId becomes 12 and scrollPosition 4. With
     * no match they stay NO_SELECTION and 0.
     */
    public void setSubjects(List<SubjectEntity> subjects, MajorEntity major) {
        this.major = major;
        selectedSubjectId = NO_SELECTION;
        this.subjects.clear();
        this.subjects.addAll(subjects);
        scrollPosition = 0;
        SubjectEntity subject = MajorDaoUtils.getChosenSubject(context);

        if (null != subject && null != majorType && majorType.equals(subject.getMajorType())) {
            int subjectId = subject.getSubjectId();
            for (int i = 0; i < subjects.size(); i++) {
                SubjectEntity sub = subjects.get(i);
                if (null != sub && sub.getSubjectId() == subjectId) {
                    selectedSubjectId = subjectId;
                    scrollPosition = i;
                }
            }
        }
        notifyDataSetChanged();
    }

    class VH extends RecyclerView.ViewHolder {
        private PianoRightItemBinding binding;

        VH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bindData(final int position) {
            if (null == subjects) {
                return;
            }
            final SubjectEntity subject = subjects.get(position);
            TextView subjectNameView = binding.subjectNameView;
            int subjectId = subject.getSubjectId();
            // Marker rows get no click listener, and because view types follow the id, a marker
            // never reuses a holder from a subject row.
            if (subjectId < 0) {
                binding.divider.setVisibility(View.GONE);
                subjectNameView.setTextColor(subjectId == HEADER_ID ? ContextCompat.getColor(context, R.color.color_value_323232) :
                        ContextCompat.getColor(context, R.color.color_value_999999));
            } else {
                subjectNameView.setCompoundDrawables(null, null, null, null);
                binding.divider.setVisibility(View.VISIBLE);
                int textColor;
                int accountMajorId = AccountUtils.getMajorId(context);
                // Both checks must pass. For example, with selectedSubjectId 12, subject major id
                // 3 and account major id 3 the row turns red and becomes the scroll target.
                if (selectedSubjectId == subjectId && accountMajorId == subject.getMajorId()) {
                    textColor = ContextCompat.getColor(context, R.color.red);
                    scrollPosition = position;
                } else {
                    textColor = ContextCompat.getColor(context, R.color.color_value_323232);
                }
                subjectNameView.setTextColor(textColor);
                // Reached only for ids of 0 or more, so every subject row gets a listener.
                subjectNameView.setOnClickListener(subjectId < 0 ? null : createClickListener(position));
            }
            binding.setSubject(subject);
            // Applies the bound subject at once, so a recycled row does not show the old subject
            // for a frame.
            binding.executePendingBindings();
        }

        public View.OnClickListener createClickListener(final int position) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TextView view = binding.subjectNameView;
                    view.setBackgroundColor(Color.WHITE);
                    view.setTextColor(ContextCompat.getColor(context, R.color.red));
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(v, position, major);
                    }

                    // Clearing it stops a later rebind from drawing the initially chosen subject
                    // in red.
                    selectedSubjectId = NO_SELECTION;
                    // The clicked row itself keeps the highlight set above.
                    if (scrollPosition != position) {
                        // Rebinds the row that was highlighted before; with the stored selection
                        // cleared it is drawn with the normal text color. For example, with 4
                        // highlighted, a click on 7 rebinds row 4, and 7 becomes the new
                        // scrollPosition.
                        PianoListRightAdapter.this.notifyItemChanged(scrollPosition);
                    }
                    scrollPosition = position;
                }
            };
        }
    }
}
