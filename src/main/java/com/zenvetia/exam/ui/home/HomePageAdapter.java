/*
 * Lists free-course banner images in a RecyclerView. Each image fills the screen width minus 30dp
 * at a 25:14 aspect, is loaded through Fresco and gets rounded corners once it has loaded.
 * setCourses swaps the list and redraws. Binding records the row position in the holder, so a tap
 * on the image, wired by the generated binding to onViewClicked, reports that position to
 * IFreeCourseClick.
 */
package com.zenvetia.exam.ui.home;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseRecyclerAdapter;
import com.zenvetia.exam.entity.FreeCourseEntity;
import com.zenvetia.exam.util.Utils;

import java.util.List;

public class HomePageAdapter extends BaseRecyclerAdapter<HomePageAdapter.MyViewHolder> {
    private Context context;
    private List<FreeCourseEntity> courses;
    private IFreeCourseClick clickListener;
    private int imageWidth;

    public HomePageAdapter(Context context, List<FreeCourseEntity> courses, IFreeCourseClick clickListener) {
        super();
        this.context = context;
        this.courses = courses;
        this.clickListener = clickListener;
        // Computed once per adapter. For example, a 1080 px-wide screen at density 3 gives 1080 −
        // 90 = 990 px.
        imageWidth = context.getResources().getDisplayMetrics().widthPixels - (int) Utils.dpToPx(context, 30);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_page, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void bindItemHolder(final MyViewHolder holder, final int position) {
        holder.bind(this.courses, position);
    }

    public void setCourses(List<FreeCourseEntity> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    public int getContentItemCount() {
        // A null list gives zero rows, and bind also returns early on null.
        if (courses == null) {
            return 0;
        }
        return courses.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private int position;
        SimpleDraweeView ivFreeCourse;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onViewClicked() {
            // Requires a non-null click listener from the constructor, since it is called without
            // a check.
            clickListener.onCourseClick(this.position);
        }

        public void bind(List<FreeCourseEntity> courses, int position) {
            if (courses == null) {
                return;
            }
            FreeCourseEntity entity = courses.get(position);
            // Saved so the click handler reports the row this holder was last bound to.
            this.position = position;
            loadImage(ivFreeCourse, entity.getImageUrl());
        }

        private void loadImage(SimpleDraweeView simpleDraweeView, String imageUrl) {
            // The builder is held as the abstract type and cast back to the pipeline builder to
            // call build().
            AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(imageUrl);
            controllerBuilder.setControllerListener(imageListener);
            simpleDraweeView.setController(((PipelineDraweeControllerBuilder) controllerBuilder).build());

            ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
            params.width = imageWidth;
            // Integer division drops the fraction. For example, a width of 990 gives 990 × 14 / 25
            // = 13860 / 25 = 554 px.
            params.height = imageWidth * 14 / 25;
            simpleDraweeView.setLayoutParams(params);
        }

        /**
         * Created when the holder is constructed, so it exists before the first loadImage call
         * uses it.
         */
        ControllerListener imageListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                // Corners are rounded only after a final image is set, using a 6dp radius.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(Utils.dpToPx(context, 6));
                ivFreeCourse.getHierarchy().setRoundingParams(roundingParams);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // On failure the rounding is removed, so a rounding set by an earlier load of this
                // recycled view does not stay in place.
                ivFreeCourse.getHierarchy().setRoundingParams(null);
            }
        };

    }
}
