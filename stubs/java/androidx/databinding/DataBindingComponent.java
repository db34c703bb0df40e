// Stand-in for the androidx data-binding runtime, which no registry serves: only the members this app calls.
package androidx.databinding;

/**
 * The component handed through inflate and bind to the bindings. This app declares no instance
 * binding adapters, so the component carries nothing and the default one is null.
 */
public interface DataBindingComponent {
}
