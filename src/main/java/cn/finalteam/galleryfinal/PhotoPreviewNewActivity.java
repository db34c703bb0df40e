/*
 * Shows the photos held by PhotoSelectActivity in a swipeable full-screen pager, lets the user
 * tick or untick each one up to a configured maximum, and returns the selection and an
 * original-picture flag as the activity result. onCreate reads the photo list, the incoming
 * selection, the start position and the flag, then installs a GalleryAdapter that makes one
 * PreviewFragment per page. Each fragment reads its PhotoInfo from its arguments and loads the
 * file through Fresco into a zoomable drawee view. Page scrolls refresh the "n/total" indicator
 * and the check icon, and both the back icon and the system back key go through finishWithResult.
 * The check listener changes selectedList in place, and the result intent copies that list.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.zenvetia.exam.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.MultiTouchViewPager;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Implements OnPageChangeListener itself so that initListeners can register this activity as the
 * pager's listener.
 */
public class PhotoPreviewNewActivity extends PhotoBaseActivity implements ViewPager.OnPageChangeListener {

    private RelativeLayout titleBar;

    private ImageView backButton;

    private MultiTouchViewPager photoPager;

    private ImageView checkStatusView;

    private TextView indicatorView;

    private LinearLayout originPicLayout;

    private CheckBox originPicCheckBox;

    private List<PhotoInfo> photoList;

    /**
     * Changed in place by the check-icon listener and copied into the result intent by
     * finishWithResult; the same list object is used for the whole life of the screen.
     */
    private List<PhotoInfo> selectedList; //被选中的照片

    /**
     * Index of the page shown first. Negative extras are raised to 0, but values are not capped at
     * the list size here, which is why the photo lookup below checks the bound.
     */
    private int initialPosition;

    private boolean originCheckStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gf_activity_photo_preview_new);

        findViews();

        initListeners();

        // 填充数据源
        photoList = PhotoSelectActivity.getPhotoList();
        // Uses the same key that finishWithResult writes, so the caller can pass the returned
        // selection straight back in.
        selectedList = getIntent().getParcelableArrayListExtra("photo_select_list");
        originCheckStatus = getIntent().getBooleanExtra("photo_origin_check_status", false);
        originPicCheckBox.setChecked(originCheckStatus);
        // The original-picture row is hidden, but its checkbox is still set from the extra and its
        // state is still returned in the result.
        originPicLayout.setVisibility(View.GONE);

        initialPosition = getIntent().getIntExtra("photo_list_position", 0); // 实际有效位置
        if (initialPosition < 0) {
            initialPosition = 0;
        }

        // With no shared photo list the pager gets no adapter. The empty list is assigned so that
        // onPageScrolled and the check listener work on a list of size 0 and not on null.
        if (null == photoList) {
            photoList = new ArrayList<PhotoInfo>();
            return;
        }
        // 设置数据填充器
        GalleryAdapter adapter = new GalleryAdapter(getSupportFragmentManager(), photoList);
        photoPager.setAdapter(adapter);
        photoPager.setCurrentItem(initialPosition);

        // Shows a one-based position. For example, initialPosition 2 with 5 photos gives "3/5".
        indicatorView.setText((initialPosition + 1) + "/" + photoList.size());
        if (initialPosition < photoList.size()) { // fix index out of bounds
            PhotoInfo photoInfo = photoList.get(initialPosition);
            updateCheckIcon(selectedList.contains(photoInfo));
        }
    }

    private void findViews() {
        titleBar = findViewById(R.id.titlebar);
        backButton = findViewById(R.id.iv_back);
        indicatorView = findViewById(R.id.tv_indicator);
        originPicLayout = findViewById(R.id.origin_pic);
        originPicCheckBox = findViewById(R.id.origin_pic_checkbox);
        // A tap anywhere on the row flips the checkbox, so the user does not have to hit the box
        // itself.
        originPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                originPicCheckBox.toggle();
            }
        });
        photoPager = findViewById(R.id.vp_pager);
        checkStatusView = findViewById(R.id.photo_check_status);
    }

    private void initListeners() {
        // Registered before the adapter is set, so the scroll callbacks that setCurrentItem
        // triggers already reach onPageScrolled.
        photoPager.addOnPageChangeListener(this);
        backButton.setOnClickListener(backClickListener);
        checkStatusView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the photo on the current page. Adding is refused with a toast once the
                // selection holds the configured maximum; removing always works. contains and
                // remove go by PhotoInfo.equals.
                PhotoInfo photoInfo = photoList.get(photoPager.getCurrentItem());
                if(selectedList.contains(photoInfo)) {
                    selectedList.remove(photoInfo);
                    updateCheckIcon(false);
                } else {
                    // The maximum comes from the global function config. For example, with a
                    // maximum of 9 and 9 photos already selected, a tenth tap shows the toast and
                    // leaves the list unchanged.
                    if(selectedList.size() < GalleryFinal.getFunctionConfig().getMaxSize()) {
                        selectedList.add(photoInfo);
                        updateCheckIcon(true);
                    } else {
                        Toast.makeText(PhotoPreviewNewActivity.this, "最多只能选择" + GalleryFinal.getFunctionConfig().getMaxSize() + "张", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Created by a field initializer, so it is already set when onCreate calls initListeners.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finishWithResult();
        }
    };

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("photo_origin_check_status", originPicCheckBox.isChecked());
        // Wrapped in a new ArrayList because putParcelableArrayListExtra takes an ArrayList, while
        // the field is declared as a List.
        intent.putParcelableArrayListExtra("photo_select_list", new ArrayList<PhotoInfo>(selectedList));
        // Always reports RESULT_OK, even when nothing was changed, so the caller always receives
        // the current selection.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Pager改变会调用
     */
    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Pager改变会调用
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Skips the update when there are no photos, so get(position) below is never called on an
        // empty list.
        if (photoList == null || photoList.size() == 0) {
            return;
        }

        //切换时更多右上角指示器
        indicatorView.setText((position + 1) + "/" + photoList.size());
        PhotoInfo photoInfo = photoList.get(position);
        updateCheckIcon(selectedList.contains(photoInfo));
    }

    /**
     * Pager改变会调用
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Left empty because this screen returns its data through finishWithResult and not through the
     * base class's result hook.
     */
    @Override
    protected void takeResult(PhotoInfo photoInfo) {
    }

    /**
     * Shared by onCreate, the page callback and the check listener, so the icon always matches
     * whether the current photo is in selectedList.
     */
    private void updateCheckIcon(boolean checked) {
        checkStatusView.setImageResource(checked ? R.drawable.item_photo_drawable_checked
                : R.drawable.item_photo_drawable_notcheck);
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through finishWithResult in place of the default finish, so
        // the edited selection is returned and not discarded.
        finishWithResult();
    }

    /**
     * 图片浏览GalleryAdapter
     */
    public class GalleryAdapter extends FragmentStatePagerAdapter {

        /**
         * Never null. A null list passed in is replaced with an empty one, so getCount returns 0.
         */
        private List<PhotoInfo> photos;

        public GalleryAdapter(FragmentManager fm, List<PhotoInfo> photos) {
            super(fm);
            if(photos != null) {
                this.photos = photos;
            } else {
                this.photos = new ArrayList<PhotoInfo>();
            }
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            PreviewFragment fragment = new PreviewFragment();
            Bundle bundle = new Bundle();
            // The photo is stored with putSerializable under "photo_item", the key and type that
            // PreviewFragment.onCreateView reads back.
            bundle.putSerializable("photo_item", photos.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return photos.size();
        }
    }

    /**
     * Static, so the fragment manager can recreate it without an outer activity instance. It gets
     * all its data from the arguments bundle.
     */
    public static class PreviewFragment extends Fragment {

        /**
         * Both are created lazily on the first loadImage call and then reused by later calls on
         * the same fragment.
         */
        private PipelineDraweeControllerBuilder controllerBuilder;
        private GenericDraweeHierarchy hierarchy;

        private PipelineDraweeControllerBuilder buildControllerBuilder(final PhotoDraweeView photoView) {
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            // Passes in the view's current controller so Fresco can reuse it and avoid building a
            // new one.
            controllerBuilder.setOldController(photoView.getController());
            controllerBuilder.setAutoPlayAnimations(true);
            controllerBuilder.setTapToRetryEnabled(true);
            // When the final image arrives, its pixel size is handed to the zoom view so that
            // scaling fits the real image. A null info leaves the view unchanged.
            controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>(){
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    if (imageInfo == null) {
                        return;
                    }
                    photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });
            return controllerBuilder;
        }

        private void loadImage(PhotoDraweeView photoDraweeView, Uri uri) {
            // A null URI loads nothing and leaves the builder and hierarchy untouched.
            if (uri == null) {
                return;
            }

            // The builder, and the listener inside it, is tied to the view passed on the first
            // call. Later calls only swap the URI.
            if(controllerBuilder == null) {
                controllerBuilder = buildControllerBuilder(photoDraweeView);
            }
            controllerBuilder.setUri(uri);

            // The first load installs a new hierarchy. Later loads reset the existing one back to
            // its initial state and do not set a new one.
            if(hierarchy == null) {
                hierarchy = createHierarchy();
                photoDraweeView.setHierarchy(hierarchy);
            } else {
                hierarchy.reset();
            }
            photoDraweeView.setController(controllerBuilder.build());
        }

        private GenericDraweeHierarchy createHierarchy() {
            // Fits the whole image inside the view and shows the default photo drawable when
            // loading fails. It needs the fragment to be attached, because it calls getActivity().
            return new GenericDraweeHierarchyBuilder(getActivity().getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFailureImage(ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.ic_gf_default_photo, null))
                    .build();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.gf_adapter_preview_new_viewpgaer_item, null);
            PhotoInfo photoInfo = (PhotoInfo) getArguments().getSerializable("photo_item");
            // Turns the stored file path into a file URI. The photo_view element must be a
            // PhotoDraweeView, since that is the type loadImage takes.
            loadImage(v.findViewById(R.id.photo_view), Uri.fromFile(new File(photoInfo.getPhotoPath())));
            return v;
        }
    }
}
