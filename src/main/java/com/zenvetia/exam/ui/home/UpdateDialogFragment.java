/*
 * Dialog fragment that tells the user about a new version. Callers set the message and the confirm
 * action through chained setters before it is shown, because onViewCreated reads them only once.
 * onCreateView inflates the layout and binds the text views with ButterKnife, and onViewCreated
 * makes the window background transparent and fills the views. Cancel records a stat event and
 * closes the dialog.
 */
package com.zenvetia.exam.ui.home;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.util.StatServiceManager;

public class UpdateDialogFragment extends DialogFragment {

    TextView tvCancel;
    TextView tvConfirm;
    TextView tvContent;

    /**
     * Attached to the confirm text as is; a null value leaves confirm with no click action.
     */
    private View.OnClickListener confirmListener;

    /**
     * Starts empty so setText gets "" when setContent is never called.
     */
    private String content="";

    private void makeWindowTransparent(){

        Dialog dialog=getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then nothing is
        // changed.
        if(dialog==null){
            return;
        }

        Window window = dialog.getWindow();

        if(window!=null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Returns this so it can be chained with setContent; it must run before the view is created to
     * take effect.
     */
    public UpdateDialogFragment setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public UpdateDialogFragment setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_update_dialog, container, false);
        // Fills tvCancel, tvConfirm and tvContent, which onViewCreated needs.
        ButterKnife.bind(this,rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View rootView,  Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        makeWindowTransparent();
        tvContent.setText(content);
        tvConfirm.setOnClickListener(confirmListener);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatServiceManager.trackEvent(rootView.getContext(), "newversionupdate", "cancle");
                // Dismissing while allowing state loss avoids an exception if the host's state has
                // already been saved.
                dismissAllowingStateLoss();
            }
        });

    }
}
