/*
 * Holds the views of the custom toolbar title area, found by id under the root that bind receives.
 * The profile icon is wrapped in its own ProfileBinding through bindInitials, so callers reach its
 * inner views through actionBarIcon rather than as a plain view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.ProfileBinding;
import co.mellalin.client.R;

/**
 * Binding of action_bar_custom, the toolbar's title area: profile icon, logo, title and subtitle.
 */
public final class ActionBarCustomBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ProfileBinding actionBarIcon;
    public final ImageView actionBarLogo;
    public final TextView actionBarTitle;
    public final TextView actionBarSubTitle;

    public ActionBarCustomBinding(ConstraintLayout rootView, ProfileBinding actionBarIcon,
            ImageView actionBarLogo, TextView actionBarTitle, TextView actionBarSubTitle) {
        this.rootView = rootView;
        this.actionBarIcon = actionBarIcon;
        this.actionBarLogo = actionBarLogo;
        this.actionBarTitle = actionBarTitle;
        this.actionBarSubTitle = actionBarSubTitle;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The root must be the ConstraintLayout of action_bar_custom, or the cast throws
     * ClassCastException; an id absent from it leaves that field null, since findViewById returns
     * null for it.
     */
    public static ActionBarCustomBinding bind(View root) {
        return new ActionBarCustomBinding((ConstraintLayout) root,
                ProfileBinding.bindInitials(root.findViewById(R.id.actionBarIcon)),
                root.findViewById(R.id.actionBarLogo),
                root.findViewById(R.id.actionBarTitle),
                root.findViewById(R.id.actionBarSubTitle));
    }
}
