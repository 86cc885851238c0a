package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Base of the hand-written data bindings: holds the root, and a setter that changed a bound value
 * asks for a rebind, which applies the changes to the views at once.
 */
public abstract class BindingBase implements ViewBinding {
    private final View root;

    protected BindingBase(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Writes the changed values into the views.
     */
    public abstract void executeBindings();

    /**
     * Tells observers that a bound value changed; nothing observes these bindings, so there is no
     * one to tell.
     */
    protected void notifyChange() {
    }

    protected void requestRebind() {
        executeBindings();
    }

    /**
     * Collects the views under view into bindings: the root by its "layout/..._N" tag, views
     * tagged "binding_N" at N, and other views at the index viewsWithIds gives their id. A view
     * already holding a binding (tag R.id.dataBinding) is skipped with its children.
     */
    public static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (view.getTag(co.mellalin.client.R.id.dataBinding) != null) {
            return;
        }
        Object tag = view.getTag();
        String tagName = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagName != null && tagName.startsWith("layout")) {
            index = Integer.parseInt(tagName.substring(tagName.lastIndexOf('_') + 1));
        } else if (tagName != null && tagName.startsWith("binding_")) {
            index = Integer.parseInt(tagName.substring("binding_".length()));
        } else if (view.getId() > 0 && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
