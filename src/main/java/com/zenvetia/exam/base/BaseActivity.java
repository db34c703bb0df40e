/*
 * Controls the order in which the action bar, the content view and view setup are applied, so
 * subclasses can call setContentView at any point. A created flag and two pending fields hold a
 * content request made before onCreate. onCreate builds the action bar first and then replays that
 * request, so initViews always finds actionBarView already in place. Each content set that is
 * applied records rootView and calls initViews. showLoading and hideLoading share one lazily built
 * loading dialog, which onDestroy dismisses.
 */
package com.zenvetia.exam.base;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvetia.exam.R;

/**
 * Base of the app's screens. The action bar shows the bar layout of getLayoutId() (back button
 * fl_back and title text title by default; 0 hides the bar). The content may be set before
 * super.onCreate: it is then applied once onCreate has run. After the content is set, initViews
 * runs, which binds the back button to onBackClick.
 */
public class BaseActivity extends AppCompatActivity {

    /** The root view of the content layout. */
    protected View rootView;
    /** The bar layout shown in the action bar, or null when there is none. */
    protected View actionBarView;

    /**
     * False until super.onCreate has run; while it is false, setContentView only records its
     * argument.
     */
    private boolean created;
    /**
     * A layout id held until onCreate, where 0 means none. If both a layout id and a view were
     * requested early, onCreate applies only the layout id.
     */
    private int pendingLayoutId;
    private View pendingView;
    /**
     * Built on the first showLoading and reused after that.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set only after super.onCreate, so content requested earlier waits until the
        // activity's window is set up.
        created = true;
        // The bar is built before the pending content is applied, so initViews, run from
        // setContentView, can already find fl_back in actionBarView.
        setupActionBar();
        if (pendingLayoutId != 0) {
            int layoutId = pendingLayoutId;
            // Cleared before replaying, so the early request is applied exactly once.
            pendingLayoutId = 0;
            setContentView(layoutId);
        } else if (pendingView != null) {
            View view = pendingView;
            pendingView = null;
            setContentView(view);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!created) {
            pendingLayoutId = layoutResID;
            return;
        }
        super.setContentView(layoutResID);
        onContentSet();
    }

    @Override
    public void setContentView(View view) {
        if (!created) {
            pendingView = view;
            return;
        }
        super.setContentView(view);
        onContentSet();
    }

    private void onContentSet() {
        ViewGroup content = findViewById(android.R.id.content);
        // Normally rootView is the root of the layout just set; if the content frame has no child,
        // rootView falls back to the frame itself.
        rootView = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        initViews();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        int layoutId = getLayoutId();
        // A subclass returning 0 gets no bar, and actionBarView stays null, so the title and
        // back-button helpers do nothing.
        if (layoutId == 0) {
            actionBar.hide();
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // Inflated without a parent; the LayoutParams passed to setCustomView make it fill the
        // bar.
        actionBarView = getLayoutInflater().inflate(layoutId, null);
        actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setTitle calls made before the bar existed could not reach the custom view; this copies
        // the title the activity already holds into it.
        setToolbarTitle(String.valueOf(getTitle()));
    }

    /** The layout shown in the action bar; 0 for a screen without a bar. */
    protected int getLayoutId() {
        return R.layout.layout_base_actionbar;
    }

    /** Runs each time the content is set. */
    protected void initViews() {
        bindBackButton();
    }

    protected void bindBackButton() {
        // Nothing is bound when there is no bar or the bar has no fl_back view; subclasses change
        // the click's effect by overriding onBackClick.
        if (actionBarView == null) {
            return;
        }
        View back = actionBarView.findViewById(R.id.fl_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
        }
    }

    protected void onBackClick(View v) {
        finish();
    }

    public void setToolbarTitle(String title) {
        if (actionBarView == null) {
            return;
        }
        View titleView = actionBarView.findViewById(R.id.title);
        // The text is set only when the view found under R.id.title is a TextView; otherwise the
        // bar is left unchanged.
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // A null title shows as an empty string on the custom view.
        setToolbarTitle(title == null ? "" : title.toString());
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the connectivity service is unavailable or there is no active
        // network; otherwise it reports whether that network is connected.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showLoading() {
        // A finishing activity gets no dialog, because its window is about to close.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            // Back closes it, so a request that never answers does not trap the user.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Calls made while the dialog is showing do nothing, so repeated showLoading calls share
        // one dialog and a single hideLoading closes it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog from staying attached to the activity's
        // window after it is gone.
        hideLoading();
        super.onDestroy();
    }
}
