/*
 * Exposes the comments toolbar action's views as fields. The caller either builds them or gets
 * them from bind, which works on an action view that is already inflated, and getRoot returns the
 * FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import co.mellalin.client.R;

/**
 * Binding of the comments toolbar action (menu_action_comments): the bubble icon, the count and
 * the unread badge.
 */
public final class MenuCommentActionBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView badge;
    public final ImageView commentBubbleIcon;
    public final TextView commentCount;

    public MenuCommentActionBinding(FrameLayout root, TextView badge, ImageView commentBubbleIcon,
            TextView commentCount) {
        this.root = root;
        this.badge = badge;
        this.commentBubbleIcon = commentBubbleIcon;
        this.commentCount = commentCount;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static MenuCommentActionBinding bind(View view) {
        // The view passed in must be the FrameLayout itself, or the cast throws
        // ClassCastException. The three children are looked up by id beneath it, and any id that
        // is not found leaves that field null.
        return new MenuCommentActionBinding((FrameLayout) view, view.findViewById(R.id.badge),
                view.findViewById(R.id.commentBubbleIcon), view.findViewById(R.id.commentCount));
    }
}
