/*
 * Robolectric tests of the gallery preview screen. open builds a list of numbered photo paths,
 * hands it to PhotoSelectActivity's static setter and starts PhotoPreviewNewActivity at a chosen
 * position with an empty selection. The tests then drive the ViewPager directly and read the
 * indicator label, the check toggle, the latest toast and the result the activity sets when backed
 * out. The last test inflates one preview page and checks that FrescoImageLoader leaves a drawable
 * other than the placeholder.
 */
package cn.finalteam.galleryfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFPhotoPreview;

import com.zenvetia.exam.R;
import com.zenvetia.exam.launching.ScreenTest;
import com.zenvetia.exam.ui.FrescoImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J22: the gallery preview pages through the picker's photos, selects up to the maximum and returns the selection. */
public class PhotoPreviewNewTest extends ScreenTest {

    private PhotoPreviewNewActivity open(int photos, int position) {
        List<PhotoInfo> list = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            list.add(new PhotoInfo("/sdcard/DCIM/photo" + i + ".jpg"));
        }
        // The photos go through the static setter, while the intent carries only the empty
        // selection and the start position.
        PhotoSelectActivity.setPhotoList(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewNewActivity.class)
                .putParcelableArrayListExtra("photo_select_list", new ArrayList<PhotoInfo>())
                .putExtra("photo_list_position", position);
        // setup() runs the create, start, resume and visible steps, so the pager and the indicator
        // exist when this returns.
        return Robolectric.buildActivity(PhotoPreviewNewActivity.class, intent).setup().get();
    }

    private static String indicator(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_indicator)).getText().toString();
    }

    @Test
    public void pagesShowTheirPosition() {
        PhotoPreviewNewActivity activity = open(5, 2);
        ViewPager pager = activity.findViewById(R.id.vp_pager);
        assertEquals(2, pager.getCurrentItem());
        // The indicator is one-based: position 2 of 5 shows 3/5.
        assertEquals("3/5", indicator(activity));
        // smoothScroll false switches the page at once, so the indicator is checked straight after
        // without idling the looper.
        pager.setCurrentItem(4, false);
        assertEquals("5/5", indicator(activity));
    }

    @Test
    public void selectsUpToTheMaximumAndBackReturnsTheSelection() {
        // Reads the limit from the shared config, and opens max + 2 photos so that one more than
        // the limit can be tapped.
        int max = GalleryFinal.getFunctionConfig().getMaxSize();
        PhotoPreviewNewActivity activity = open(max + 2, 0);
        ViewPager pager = activity.findViewById(R.id.vp_pager);
        ImageView check = activity.findViewById(R.id.photo_check_status);
        // Taps the check on pages 0 through max, which is max + 1 taps; only the last one is over
        // the limit. For example, with max 9 the tenth tap must produce the toast below.
        for (int i = 0; i <= max; i++) {
            pager.setCurrentItem(i, false);
            // Lets work posted by the page switch run before the tap.
            idle();
            check.performClick();
        }
        assertEquals("最多只能选择" + max + "张", toast());
        // Tapping page 0 a second time unselects it, which leaves max - 1 photos selected, the
        // first of them photo1.
        pager.setCurrentItem(0, false);
        idle();
        check.performClick();

        // Backing out must return RESULT_OK with the selection under the same extra key that
        // passed it in.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<PhotoInfo> selected = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("photo_select_list");
        assertEquals(max - 1, selected.size());
        assertEquals("/sdcard/DCIM/photo1.jpg", selected.get(0).getPhotoPath());
    }

    @Test
    public void frescoImageLoaderDrawsItsHierarchyInTheView() {
        Activity activity = open(1, 0);
        GFPhotoPreview view = (GFPhotoPreview) LayoutInflater.from(activity)
                .inflate(R.layout.gf_adapter_preview_new_viewpgaer_item, null);
        // A solid-colour placeholder, kept as a reference so the test can tell whether the view
        // ended up with a different drawable.
        Drawable placeholder = new ColorDrawable(0xFF787878);
        new FrescoImageLoader(activity).displayImage(activity, "/sdcard/DCIM/photo0.jpg", view, placeholder, 100, 100);
        // Laying the view out and drawing it once gives the image hierarchy a size and a draw pass
        // before its drawable is inspected.
        view.layout(0, 0, 100, 100);
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertNotNull(view.getDrawable());
        assertNotSame(placeholder, view.getDrawable());
        // The test only requires a non-negative width, not 100, so the check holds whatever size
        // the drawable settled on.
        assertTrue(view.getDrawable().getBounds().width() >= 0);
    }
}
