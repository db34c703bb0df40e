/*
 * Shows a full-screen promotional popup over HomePageActivity, with a remotely loaded image and a
 * cancel button. The ad data travels through the fragment arguments: newInstance stores it,
 * onCreate reads it back, and onStart loads its image into the bound SimpleDraweeView. Tapping the
 * image records a stat event, then opens a web page or a chapter list depending on the ad's
 * direction type, and closes the dialog. Cancel only closes it.
 */
package com.zenvetia.exam.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.HomePageAdDialogEntity;
import com.zenvetia.exam.ui.chapter.ChapterActivity;
import com.zenvetia.exam.ui.home.HomePageActivity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.StatServiceManager;
import com.zenvetia.exam.util.T;
import com.zenvetia.exam.web.ZenvetiaWebActivity;

public class HomeAdDialog extends DialogFragment {
    SimpleDraweeView ivImage;
    Button btnCancel;

    private HomePageActivity homeActivity;
    private HomePageAdDialogEntity adEntity;


    /**
     * Use this factory rather than the constructor. onCreate reads the entity back from the
     * arguments, and getArguments() is null unless setArguments ran. The platform keeps the
     * arguments when it recreates the fragment.
     */
    public static HomeAdDialog newInstance(HomePageAdDialogEntity entity){
        HomeAdDialog dialog = new HomeAdDialog();
        Bundle args = new Bundle();
        args.putSerializable("adEntity", entity);
        dialog.setArguments(args);
        return dialog;
    }

    private void handleAdClick() {
        if (adEntity == null || homeActivity == null) {
            return;
        }
        StatServiceManager.trackEvent(homeActivity, "exercisepage","PopUpClick", adEntity.getPopupTitle());
        // Only the exact values "H5" and "Native" lead anywhere. Any other direction type ends
        // after the stat event.
        if ("H5".equals(adEntity.getDirectionType())) {
            openWebPage(AccountUtils.appendChannelToUrl(homeActivity, adEntity.getDirectionUrl()), "尚题库");
        } else if ("Native".equals(adEntity.getDirectionType())) {
            String nativeMode = adEntity.getDirectionUrl();
            // For a Native ad, the direction URL holds a mode name rather than a URL. Unknown
            // modes show a toast asking the user to upgrade.
            switch (nativeMode) {
                case "gotochapterlist":
                    if (adEntity.getParamsMap() == null) {
                        return;
                    }
                    String subjectIdByAd = (String) adEntity.getParamsMap().get("subjectId");
                    // A missing or non-numeric subjectId falls back to 0. For example, "12" gives
                    // 12, while "abc" or a null value makes parseInt throw NumberFormatException.
                    int subjectId;
                    try {
                        subjectId = Integer.parseInt(subjectIdByAd);
                    } catch (NumberFormatException e) {
                        subjectId = 0;
                        e.printStackTrace();
                    }
                    Intent intent = ChapterActivity.createIntent(homeActivity, "", subjectId, 0);
                    homeActivity.startActivity(intent);
                    break;
                default:
                    T.show(homeActivity, "请升级至最新版本");
                    break;
            }
        }
    }

    private void openWebPage(String url, String title) {
        Intent intent = ZenvetiaWebActivity.createIntent(homeActivity, url, true, title);
        homeActivity.startActivity(intent);
    }

    /**
     * If either the ad or the host is missing, this returns with the dialog still open. Otherwise
     * it handles the click first and then dismisses.
     */
    void onConfirm() {
        if (adEntity == null) {
            return;
        }
        if (homeActivity == null) {
            return;
        }
        handleAdClick();
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException on any host other than HomePageActivity.
        homeActivity = (HomePageActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (HomePageActivity) context;
    }

    /**
     * Called by HomeAdDialog_ViewBinding. A tap on the image acts as the confirm action.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.iv_image:
                onConfirm();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TransparentFullScreenDialogFragment);
        // This throws NullPointerException if the dialog was built without newInstance, because
        // the arguments are then null.
        adEntity = (HomePageAdDialogEntity) getArguments().getSerializable("adEntity");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_home_ad, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Loads the image on every start. onStart follows onCreateView, so ivImage is already bound.
     * With no ad or no image URL, the view is left empty.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (adEntity == null) {
            return;
        }
        Log.i("devtag", "HomeAdvisorDialog: " + adEntity.getPopupTitle());
        String imageUrl = adEntity.getImageUrl();
        if (imageUrl == null) {
            return;
        }

        Uri uri = Uri.parse(imageUrl);

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // With progressive rendering, a progressive JPEG is displayed in stages as its bytes
        // arrive.
        imageRequestBuilder.setProgressiveRenderingEnabled(true);
        ImageRequest imageRequest = imageRequestBuilder.build();

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing in the current controller lets Fresco reuse it, which matters because this code
        // runs on each start.
        builder.setOldController(ivImage.getController());
        builder.setImageRequest(imageRequest);
        PipelineDraweeController controller = (PipelineDraweeController) builder.build();
        ivImage.setController(controller);
    }

    /**
     * Any exception from super.show is only printed, and the dialog is then not shown. An example
     * is the IllegalStateException from committing after the host has saved its state.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
