/*
 * Shows a swipeable row of full-screen guide images and, when the last one is tapped, moves on to
 * the launcher selection screen or the home page. onCreate sets the layout, binds the pager field
 * and installs the adapter in that order, since the pager field is null until binding. Each page
 * is inflated on demand with its image and a tap handler that either advances the pager or leaves
 * the guide.
 */
package com.zenvetia.exam.launching;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.LauncherSelectActivity;
import com.zenvetia.exam.ui.home.HomePageActivity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.view.EndSwipeOutViewPager;

public class GuidingActivity extends Activity {

    private final static int[] guideImages = {R.drawable.bg_guide_first, R.drawable.bg_guide_second,
            R.drawable.bg_guide_third};

    @BindView(R.id.guide_view_pager)
    EndSwipeOutViewPager guideViewPager;

    private void enterMainPage() {
        // The selection screen shows once per set flag: the flag is cleared right after starting
        // it, so a later exit goes to the home page.
        boolean update = AccountUtils.isLauncherSelectNeeded(this);
        if (update) {
            startActivity(new Intent(this, LauncherSelectActivity.class));
            AccountUtils.setLauncherSelectNeeded(this, false);
        } else {
            startActivity(new Intent(this, HomePageActivity.class));
        }
        // Finishing takes the guide off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    public void initViewPager() {
        GuidingPageAdapter adapter = new GuidingPageAdapter();
        guideViewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guiding);
        ButterKnife.bind(this);
        initViewPager();
    }

    class GuidingPageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View itemView = LayoutInflater.from(GuidingActivity.this).inflate(R.layout.item_guide, null);
            ViewHolder holder = new ViewHolder(itemView);
            holder.guidingImage.setImageResource(guideImages[position]);
            holder.guidingImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With three images, taps on positions 0 and 1 move to pages 1 and 2; position
                    // 2 fails the test and leaves the guide.
                    if (position < guideImages.length - 1) {
                        guideViewPager.setCurrentItem(position + 1);
                    } else {
                        enterMainPage();
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        class ViewHolder {
            @BindView(R.id.guidingImage)
            ImageView guidingImage;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
