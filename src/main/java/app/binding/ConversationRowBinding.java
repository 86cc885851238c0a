/*
 * Holds one conversation row's views for the code that fills them for each conversation. The
 * constructor stores the eight arguments as given, and getRoot returns the row's
 * LinearLayoutCompat.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_message_list, one conversation row: avatar, title, last message, member count,
 * time and the unread marker.
 */
public final class ConversationRowBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    /**
     * The avatar is a nested binding object, not a View, so its views are reached through that
     * object.
     */
    public final ProfileBinding profile;
    public final TextView body;
    public final TextView members;
    public final TextView time;
    public final TextView title;
    /**
     * Both the unread image and its container are held, so a caller can change either one on its
     * own.
     */
    public final ImageView unreadImage;
    public final ConstraintLayout unreadContainer;

    public ConversationRowBinding(LinearLayoutCompat root, ProfileBinding profile, TextView body,
            TextView members, TextView time, TextView title, ImageView unreadImage,
            ConstraintLayout unreadContainer) {
        this.root = root;
        this.profile = profile;
        this.body = body;
        this.members = members;
        this.time = time;
        this.title = title;
        this.unreadImage = unreadImage;
        this.unreadContainer = unreadContainer;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
