/*
 * Adapter for the left column of major names. It highlights the row at selectedPosition with a
 * white background and red text, and draws other rows transparent with dark text. A click on
 * another row styles that row at once, reports it to the listener and schedules the old row for a
 * rebind before it updates selectedPosition. scrollToSelected scrolls to the initial selection and
 * reports it with a null view.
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
import com.zenvetia.exam.databinding.PianoLeftItemBinding;

import java.util.ArrayList;
import java.util.List;

public class PianoListLeftAdapter extends RecyclerView.Adapter<PianoListLeftAdapter.VH> {

    private List<String> items = new ArrayList<>();
    private Context context;
    private String majorType;
    private boolean initialized;
    private PianoListClickHandler.OnItemClickListener itemClickListener;

    // 初始选中的位置(用于根据个人资料自动选择专业时，滚动到指定位置)
    private int selectedPosition;
    
    /**
     * position is the index of the preselected major worked out by PianoListLayout; 0 when none
     * matched.
     */
    public PianoListLeftAdapter(Context context, List<String> items, String majorType, int position) {
        this.context = context;
        this.items = items;
        this.majorType = majorType;
        initialized = true;
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * With no listener set this only scrolls, so it has to be called after setItemClickListener.
     * Receivers must accept a null view here.
     */
    public void scrollToSelected(LinearLayoutManager layoutManager){
        layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
        if (null != itemClickListener) {
            itemClickListener.onItemClick(null, selectedPosition);
        }
    }
    

    
    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    /**
     * The clicked view is cast to TextView, so the item layout's root must be a TextView.
     */
    public void onItemSelected(View v, int position) {
        TextView view = (TextView) v;
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(ContextCompat.getColor(context, R.color.red));
        if(null != itemClickListener){
            itemClickListener.onItemClick(v, position);
        }
    }

    public void setItemClickListener(PianoListClickHandler.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    
    public void bindItem(VH holder, final int position) {
        
    	TextView v = holder.getBinding().textView;
    	
    	// Both branches set both colors, because recycled holders would otherwise keep a previous
    	// row's highlight.
    	if(selectedPosition == position) {
    		v.setBackgroundColor(Color.WHITE);
    		v.setTextColor(ContextCompat.getColor(context, R.color.red));
    	}else {
    		v.setBackgroundColor(Color.TRANSPARENT);
    		v.setTextColor(ContextCompat.getColor(context, R.color.color_value_323232));
    	}
    	
    	
        v.setText(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected does nothing and sends no callback.
                if (selectedPosition == position) {
                    return;
                }
                onItemSelected(v, position);
                // The rebind runs after selectedPosition has been updated, so the old row is drawn
                // unselected. For example, with 2 selected, a click on 5 styles row 5 directly,
                // and row 2 rebinds with selectedPosition 5, becoming transparent.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
            }
        });
       
        
        
    }

    public VH inflateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.piano_left_item, parent, false));
    }

    class VH extends RecyclerView.ViewHolder {
        private PianoLeftItemBinding binding;

        VH(View itemView) {
            super(itemView);
            // Attaches the generated binding to the inflated row view.
            binding = DataBindingUtil.bind(itemView);
        }

        public PianoLeftItemBinding getBinding(){
            return binding;
        }
    }
}
