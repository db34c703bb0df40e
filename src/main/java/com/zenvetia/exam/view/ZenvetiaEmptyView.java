/*
 * Provides a centered placeholder panel with a picture, a tip text and a refresh button, for
 * screens with nothing to show. Each constructor inflates the layout into this RelativeLayout and
 * then hooks up the refresh button. A tap on the button reaches the listener registered through
 * setOnRefreshListener. The setters let callers change the picture, the text, the background and
 * the button's visibility.
 */
package com.zenvetia.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;

public class ZenvetiaEmptyView extends RelativeLayout implements View.OnClickListener {
    LinearLayout rootView;

    ImageView ivPicture;
    TextView tvTips;
    Button btnRefresh;
    private OnRefreshListener refreshListener;

    /**
     * Implemented by the owner to reload content when the refresh button is tapped.
     */
    public interface OnRefreshListener{
        void onRefresh();
    }

    public ZenvetiaEmptyView(Context context) {
        super(context);
        init(context);
    }

    public ZenvetiaEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZenvetiaEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void bindListeners(){
        btnRefresh.setOnClickListener(this);
    }

    /**
     * Inflating comes first because bindListeners needs btnRefresh, which stays null until
     * ButterKnife binds it.
     */
    private void init(Context context) {
        inflateView(context);
        bindListeners();
    }

    private void inflateView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root but attachToRoot false gives the view RelativeLayout layout
        // params, so the cast below succeeds. addView then attaches the view.
        View view = layoutInflater.inflate(R.layout.view_no_network, this, false);
        ButterKnife.bind(this, view);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
        setGravity(Gravity.CENTER);
        addView(view);
    }

    /**
     * Only btnRefresh is registered with this listener. If no refresh listener is set, the tap is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setButtonVisible(boolean visible) {
        // Unlike INVISIBLE, GONE also removes the button's space from the layout.
        btnRefresh.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * This overloads View.setBackground with an int color, and it colors the inner root view
     * rather than this layout.
     */
    public void setBackground(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setNoNetworkPicture(int drawable) {
        ivPicture.setImageResource(drawable);
    }

    public void setNoNetworkTips(String tips) {
        tvTips.setText(tips);
    }
}
