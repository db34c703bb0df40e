/*
 * Shows a list of majors in a RecyclerView, taking the list and the chosen position from its
 * arguments. newInstance packs them, onAttach stores the context, and onCreateView reads the
 * arguments before building the adapter, so the context is set by then. setMajorList swaps the
 * list later and rebuilds the adapter once the view exists.
 */
package com.zenvetia.exam.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseFragment;
import com.zenvetia.exam.entity.MajorEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述:</p> 本科专业列表
 */
public class BachelorMajorFragment extends BaseFragment {

    /**
     * Comes from the arguments in onCreateView. A later setMajorList replaces it and, once the view
     * exists, gives the list a new adapter over it.
     */
    private List<MajorEntity> majorList;

    /**
     * Stays -1 unless the arguments hold a chosen position.
     */
    private int chosenPosition = -1;

    private RecyclerView majorRecyclerView;

    private MajorAdapter adapter;

    private Context context;

    public static BachelorMajorFragment newInstance(List<MajorEntity> majorEntities, int chosenPosition) {
        BachelorMajorFragment fragment = new BachelorMajorFragment();
        Bundle args = new Bundle();
        // The list must be a Serializable implementation, or this cast throws ClassCastException.
        args.putSerializable("bachelorList", (Serializable) majorEntities);
        args.putSerializable("chosenPosition", chosenPosition);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadArguments() {
        // Arguments exist only when the fragment was made through newInstance; otherwise bundle is
        // null here.
        Bundle bundle = getArguments();
        majorList = (List<MajorEntity>) bundle.getSerializable("bachelorList");
        chosenPosition = bundle.getInt("chosenPosition", -1);
    }

    private void initRecyclerView(View rootView) {
        majorRecyclerView = rootView.findViewById(R.id.ry_major_list);
        majorRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passes 0 as the last argument, where AssociateMajorFragment passes 1.
        adapter = new MajorAdapter(context, majorList, chosenPosition, 0);
        majorRecyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.major_list, container, false);
        loadArguments();
        initRecyclerView(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setMajorList(List<MajorEntity> majorList) {
        this.majorList = majorList;
        // Before onCreateView the adapter is null, so only the field changes.
        if (null != adapter) {
            // The adapter keeps the list it was made with, so the new list needs a new adapter.
            adapter = new MajorAdapter(context, majorList, chosenPosition, 0);
            majorRecyclerView.setAdapter(adapter);
        }
    }
}
