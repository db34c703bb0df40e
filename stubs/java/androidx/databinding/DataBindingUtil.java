// Stand-in for the androidx data-binding runtime, which no registry serves: only the members this app calls.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Inflates and binds data-binding layouts. The binding of a layout comes from the app's mapper,
 * the class DataBinderMapperImpl in the app's package, and from the mappers it chains to.
 */
public class DataBindingUtil {

    /**
     * No setter for this field exists here, so it stays null; in the library, setDefaultComponent
     * can change it.
     */
    private static DataBindingComponent defaultComponent;

    private static List<DataBinderMapper> mappers;

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    /** Sets layoutId as the activity's content and binds it. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(defaultComponent, content, 0, layoutId);
    }

    /** Inflates layoutId and binds it; with attachToParent the layout is added to parent. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /**
     * The binding of an inflated layout, found by its root's tag "layout/NAME_0". A root bound
     * before gives its binding again.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = root.getTag();
        String name = tag instanceof String ? layoutName((String) tag) : null;
        if (name == null) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        Context context = root.getContext();
        // The layout id comes here from the resource named in the tag; the library asks the
        // mapper's getLayoutId instead.
        int layoutId = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(defaultComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        for (DataBinderMapper mapper : mappers(root.getContext())) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component,
            ViewGroup parent, int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        for (DataBinderMapper mapper : mappers(parent.getContext())) {
            ViewDataBinding binding = mapper.getDataBinder(component, children, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    /** "layout/NAME_0" gives NAME. */
    private static String layoutName(String tag) {
        int slash = tag.indexOf('/');
        int underscore = tag.lastIndexOf('_');
        if (!tag.startsWith("layout/") || underscore <= slash + 1) {
            return null;
        }
        return tag.substring(slash + 1, underscore);
    }

    /** The app's mapper and, after it, every mapper it chains to, each once. */
    private static synchronized List<DataBinderMapper> mappers(Context context) {
        if (mappers == null) {
            // Here the mapper is loaded by name from the app's own package on first use. The
            // library starts from a generated androidx.databinding.DataBinderMapperImpl that
            // merges the module mappers.
            String name = context.getPackageName() + ".DataBinderMapperImpl";
            DataBinderMapper app;
            try {
                app = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data-binding mapper " + name, e);
            }
            List<DataBinderMapper> all = new ArrayList<>();
            Set<Class<?>> seen = new HashSet<>();
            List<DataBinderMapper> queue = new ArrayList<>();
            queue.add(app);
            while (!queue.isEmpty()) {
                DataBinderMapper mapper = queue.remove(0);
                if (seen.add(mapper.getClass())) {
                    all.add(mapper);
                    queue.addAll(mapper.collectDependencies());
                }
            }
            mappers = all;
        }
        return mappers;
    }
}
