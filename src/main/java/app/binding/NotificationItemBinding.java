/*
 * Makes a feed row's views reachable by field, either handed to the constructor or created by
 * inflate, which builds the layout and looks up each view. The client picture is wrapped in a
 * ProfileBinding, so its inner views come through that binding rather than through a field here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.R;

/**
 * Binding of item_coach_notification, a row of the coach's activity feed: the client's picture, the
 * message, its time and the read badge in its tap area.
 */
public final class NotificationItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ProfileBinding imageViewProfile;
    public final TextView textViewTitle;
    public final TextView textViewTime;
    public final ImageView unreadImageView;
    public final View unreadImageViewContainer;

    public NotificationItemBinding(ConstraintLayout root, ProfileBinding imageViewProfile, TextView textViewTitle,
            TextView textViewTime, ImageView unreadImageView, View unreadImageViewContainer) {
        this.root = root;
        this.imageViewProfile = imageViewProfile;
        this.textViewTitle = textViewTitle;
        this.textViewTime = textViewTime;
        this.unreadImageView = unreadImageView;
        this.unreadImageViewContainer = unreadImageViewContainer;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static NotificationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent to create the root's layout params
        // but leaves attaching it to the caller, which is what RecyclerView rows need, because the
        // adapter attaches them itself.
        View root = inflater.inflate(R.layout.item_coach_notification, parent, false);
        // The view is added here only when asked. parent must then be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflated root must be a ConstraintLayout for the cast to succeed. bindInitials wraps
        // the imageViewProfile view, and the remaining views are found by id and are null if
        // absent.
        return new NotificationItemBinding((ConstraintLayout) root,
                ProfileBinding.bindInitials(root.findViewById(R.id.imageViewProfile)),
                root.findViewById(R.id.textViewTitle),
                root.findViewById(R.id.textViewTime),
                root.findViewById(R.id.unreadImageView),
                root.findViewById(R.id.unreadImageViewContainer));
    }
}
