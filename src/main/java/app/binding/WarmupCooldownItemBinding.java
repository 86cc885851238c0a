/*
 * Exposes the warm-up or cool-down row's header and text views as fields, either from the
 * constructor or from inflate, and returns the LinearLayout as the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import co.mellalin.client.R;

/** Binding of item_coach_workout_warmup_cooldown: the warm-up's or cool-down's header and text. */
public final class WarmupCooldownItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView headerText;
    public final TextView contentText;

    public WarmupCooldownItemBinding(LinearLayout root, TextView headerText, TextView contentText) {
        this.root = root;
        this.headerText = headerText;
        this.contentText = contentText;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static WarmupCooldownItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without attaching the view. The view is added only when
        // attachToParent is true, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.item_coach_workout_warmup_cooldown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflated root must be a LinearLayout. headerText and contentText are found by id
        // beneath it and are null if absent.
        return new WarmupCooldownItemBinding((LinearLayout) root, root.findViewById(R.id.headerText), root.findViewById(R.id.contentText));
    }
}
