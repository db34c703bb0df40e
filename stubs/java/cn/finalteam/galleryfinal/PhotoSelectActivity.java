// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), which no registry serves: only the members this app calls.
package cn.finalteam.galleryfinal;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * The photos the gallery's picker lists, which the preview pages through. The picker screen
 * itself is not part of this app: only its current list is.
 */
public class PhotoSelectActivity {

    private static List<PhotoInfo> photoList;

    /** The picker's current photos, or null when it has listed none. */
    public static List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public static void setPhotoList(List<PhotoInfo> photos) {
        photoList = photos;
    }
}
