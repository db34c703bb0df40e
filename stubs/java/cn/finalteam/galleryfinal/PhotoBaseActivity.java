// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), which no registry serves: only the members this app calls.
package cn.finalteam.galleryfinal;

import androidx.fragment.app.FragmentActivity;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/** Base of the gallery's screens. */
public abstract class PhotoBaseActivity extends FragmentActivity {

    /** Receives a photo that the camera has just taken. */
    protected abstract void takeResult(PhotoInfo photoInfo);
}
