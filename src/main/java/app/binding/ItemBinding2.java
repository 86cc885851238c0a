/*
 * Bundles a participant row's views, which the caller supplies since nothing here binds or
 * inflates. The avatar field is itself a ProfileBinding rather than a view, so its inner views are
 * reached through that binding, and getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.ui.widgets.TCStarIcon;

/**
 * Binding of item_group_message_participant: the avatar, the name and the star.
 */
public final class ItemBinding2 implements ViewBinding {
    public final ConstraintLayout root;
    public final ProfileBinding defaultAvatar;
    public final TextView participantTextView;
    public final TCStarIcon starIcon;

    public ItemBinding2(ConstraintLayout root, ProfileBinding defaultAvatar,
            TextView participantTextView, TCStarIcon starIcon) {
        this.root = root;
        this.defaultAvatar = defaultAvatar;
        this.participantTextView = participantTextView;
        this.starIcon = starIcon;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
