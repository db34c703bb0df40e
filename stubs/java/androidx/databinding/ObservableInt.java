// Stand-in for the androidx data-binding runtime, which no registry serves: only the members this app calls.
package androidx.databinding;

/** An int that tells its callbacks when it changes. */
public class ObservableInt extends BaseObservable {

    /**
     * Neither Parcelable nor Serializable here, unlike the library class.
     */
    private int value;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
