/*
 * Generic RecyclerView adapter base with no header rows. Holder creation and binding go straight
 * to createHolder and bindItem, and the row count is the size of the item list. Subclasses reach
 * the list, the inflater and the click listener through the getters.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 无 header 的列表 adapter 基类
 *
 */
public abstract class BaseNoHeadRecyclerAdapter<T, Q extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<Q>{
    
    /**
     * Starts empty, so getItemCount is 0 until setItems receives a list.
     */
    private List<T> items = new ArrayList<>();

    private Context context;

    private LayoutInflater inflater;

    private RecycleItemClickListener itemClickListener;


    public BaseNoHeadRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // A context that implements the listener becomes the default listener;
        // setItemClickListener can replace it later.
        if (this.context instanceof RecycleItemClickListener) {
            itemClickListener = (RecycleItemClickListener) context;
        } 

    }
    
    
    @Override
    public Q onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(Q holder, int position) {
        bindItem(holder, position);
    }

    public abstract Q createHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(Q holder, int position);

    @Override
    public int getItemCount() {
        return items.size() ;
    }


    public void setItemClickListener(RecycleItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setItems(List<T> orgData) {
        // A null list is ignored and the previous items stay. A non-null list is kept by
        // reference, and no change notification is sent here.
        if (orgData == null) {
            return;
        }
        this.items = orgData;
    }

    public T getItem(final int position) {
        // Throws for a position outside the list, because it indexes the list directly.
        return items.get(position);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public RecycleItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public List<T> getItems() {
        return items;
    }
}
