/*
 * Holds the views of the dialog that confirms deleting a message: a preview with the sender, time
 * and avatar, and the cancel and delete buttons. The constructor stores each view as given. The
 * static inflate does not inflate anything itself; it hands its three arguments to
 * DeleteMessageDialogBindingInflater and returns what that gives back.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import app.messages.ui.DeleteMessageDialogBindingInflater;

/**
 * Binding of dialog_delete_message: the two buttons, the sender's avatar, the message's thumbnail,
 * text, sender and time.
 */
public final class DialogDeleteMessageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnCancel;
    public final MaterialButton btnDeleteMessage;
    /**
     * This is a nested binding object for the sender's avatar, so its views are reached through
     * that object and not through this field.
     */
    public final ProfileBinding defaultAvatar;
    public final ImageView ivDeleteMessageThumb;
    public final TextView senderMessageTextView;
    public final TextView senderTextView;
    public final TextView timeTextView;

    public DialogDeleteMessageBinding(ConstraintLayout root, MaterialButton btnCancel,
            MaterialButton btnDeleteMessage, ProfileBinding defaultAvatar, ImageView ivDeleteMessageThumb,
            TextView senderMessageTextView, TextView senderTextView, TextView timeTextView) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnDeleteMessage = btnDeleteMessage;
        this.defaultAvatar = defaultAvatar;
        this.ivDeleteMessageThumb = ivDeleteMessageThumb;
        this.senderMessageTextView = senderMessageTextView;
        this.senderTextView = senderTextView;
        this.timeTextView = timeTextView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static DialogDeleteMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Calls invoke on the shared INSTANCE, so how attachToParent and a null parent are handled
        // is decided by that object.
        return DeleteMessageDialogBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
