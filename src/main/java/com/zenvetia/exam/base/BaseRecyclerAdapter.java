/*
 * Shifts adapter positions by the header count so subclasses never see the header. When a header
 * is set, adapter position 0 is the header and content position p is adapter position p + 1.
 * getItemViewType, onCreateViewHolder and onBindViewHolder send header positions to a private
 * holder and all other positions to the abstract methods. With no header, every count and position
 * passes through unchanged.
 */
package com.zenvetia.exam.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter with an optional header view in front of the content items. Subclasses
 * give the content: getContentItemCount, createItemHolder and bindItemHolder, where positions
 * count content items only (the header is not counted).
 */
public abstract class BaseRecyclerAdapter<H extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the header; a grid gives it the whole row. */
    public static final int TYPE_HEADER = 2147483632;

    /**
     * The one view reused as the header; null means no header.
     */
    private View headerView;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Adding or removing the header shifts every position, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getContentItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // With a header, adapter position 3 asks for the content type of position 2.
        return getContentItemViewType(position - getHeaderCount());
    }

    /** View type of a content item; all content items share type 0 unless overridden. */
    protected int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent, so the header is detached from any earlier parent
            // before RecyclerView adds it again.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            if (headerView.getLayoutParams() == null) {
                // The header spans the list's width.
                headerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderHolder(headerView);
        }
        return createItemHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            // The header view is already complete, so nothing is bound to it.
            return;
        }
        // The cast holds as long as createItemHolder returns holders of type H for every content
        // view type.
        bindItemHolder((H) holder, position - getHeaderCount());
    }

    public abstract int getContentItemCount();

    public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    public abstract void bindItemHolder(H holder, int position);

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
