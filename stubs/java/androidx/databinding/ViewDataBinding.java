// Stand-in for the androidx data-binding runtime, which no registry serves: only the members this app calls.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the generated-style *BindingImpl classes. It finds the bound views of an inflated
 * layout, listens to the observables the binding reads, and runs executeBindings on the main
 * thread whenever a binding asks for a rebind.
 *
 * <p>A layout's views are found as the layouts of this app mark them: the root has the tag
 * "layout/NAME_0", each bound view the tag "binding_N" (N its index in the bindings array), and
 * the views in a binding's id map are found by id.
 */
public abstract class ViewDataBinding extends BaseObservable {

    /**
     * The layouts a binding includes. No layout of this app includes another one, so every binding
     * passes null and mapBindings does not look for included layouts.
     */
    protected static class IncludedLayouts {
    }

    /** The binding of each bound root view (see setRootTag). */
    private static final Map<View, WeakReference<ViewDataBinding>> BOUND_ROOTS = new WeakHashMap<>();

    private final View root;

    /** One listener per observable that executeBindings registered, by its local field id. */
    private final FieldListener[] fieldListeners;

    private boolean pendingRebind;

    private boolean executing;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            // This runs even while the root is detached from its window; from API 19 the library
            // waits until the root is attached again.
            executePendingBindings();
        }
    };

    /**
     * bindingComponent is ignored here; the library keeps it for the generated code.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.fieldListeners = new FieldListener[localFieldCount];
    }

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return root;
    }

    /** Sets every binding again at the next pass. */
    public abstract void invalidateAll();

    /** True while some change has not been applied to the views yet. */
    public abstract boolean hasPendingBindings();

    /** Applies the pending changes to the views. */
    protected abstract void executeBindings();

    /**
     * Called when the observable registered under localFieldId tells of a change; returns true when
     * the binding must run again.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Applies the pending changes now, on the calling thread. */
    public void executePendingBindings() {
        if (executing) {
            // A change made while binding: apply it in the next pass.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Schedules one pass of executePendingBindings on the main thread. */
    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // Here each request is a plain post to the main looper. The library waits for the
        // Choreographer's next frame. It also holds back while a set lifecycle owner is not
        // started.
        new Handler(Looper.getMainLooper()).post(rebindRunnable);
    }

    /** Marks view as the root of this binding, so that DataBindingUtil.bind gives this binding again. */
    protected void setRootTag(View view) {
        synchronized (BOUND_ROOTS) {
            // The library stores the binding as a tag on the view and holds it strongly. Here both
            // the view key and the binding are held weakly, so getBinding can give null for a live
            // view whose binding was collected.
            BOUND_ROOTS.put(view, new WeakReference<ViewDataBinding>(this));
        }
    }

    static ViewDataBinding getBinding(View view) {
        synchronized (BOUND_ROOTS) {
            WeakReference<ViewDataBinding> ref = BOUND_ROOTS.get(view);
            return ref == null ? null : ref.get();
        }
    }

    /**
     * Listens to observable under localFieldId, in place of what was registered there before; null
     * only drops the old one. Returns true when the registration changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener listener = fieldListeners[localFieldId];
        if (listener != null) {
            if (listener.target == observable) {
                return false;
            }
            listener.target.removeOnPropertyChangedCallback(listener);
            fieldListeners[localFieldId] = null;
        }
        if (observable == null) {
            return listener != null;
        }
        listener = new FieldListener(this, localFieldId, observable);
        fieldListeners[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Inflates layoutId and binds it through the app's mapper; with attachToParent the layout is
     * added to parent.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return (T) DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /**
     * Collects the bound views of the layout under root into an array of numBindings: the root and
     * the views tagged "binding_N" at their index N, and the views of viewsWithIds at the index
     * mapped to their id.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String s = (String) tag;
            if (isRoot && s.startsWith("layout")) {
                index = parseIndex(s, s.lastIndexOf('_') + 1);
            } else if (s.startsWith("binding_")) {
                index = parseIndex(s, "binding_".length());
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Forwards the changes of one observable to its binding, which it holds weakly. */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        final Observable target;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                target.removeOnPropertyChangedCallback(this);
                return;
            }
            b.handleFieldChange(localFieldId, sender, propertyId);
        }
    }
}
