// Stand-in for the androidx data-binding runtime, which no registry serves: only the members this app calls.
package androidx.databinding;

/** A double that tells its callbacks when it changes. */
public class ObservableDouble extends BaseObservable {

    private double value;

    public ObservableDouble() {
    }

    public ObservableDouble(double value) {
        this.value = value;
    }

    public double get() {
        return value;
    }

    public void set(double value) {
        // Unlike the library's != test, setting NaN again makes no notification here, and changing
        // 0.0 to -0.0 makes one.
        if (Double.compare(value, this.value) != 0) {
            this.value = value;
            notifyChange();
        }
    }
}
