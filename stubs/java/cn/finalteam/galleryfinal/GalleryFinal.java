// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), which no registry serves: only the members this app calls.
package cn.finalteam.galleryfinal;

/**
 * The gallery's current options. This app never opens the gallery with options of its own, so
 * they are the defaults: at most 9 photos.
 */
public class GalleryFinal {

    private static final FunctionConfig FUNCTION_CONFIG = new FunctionConfig(9);

    public static FunctionConfig getFunctionConfig() {
        return FUNCTION_CONFIG;
    }
}
