// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), which no registry serves: only the members this app calls.
package cn.finalteam.galleryfinal;

/** The options the gallery was opened with. */
public class FunctionConfig {

    private final int maxSize;

    public FunctionConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    /** How many photos may be selected at most. */
    public int getMaxSize() {
        return maxSize;
    }
}
