/*
 * Holds the messages screen's views, which come either through the public constructor or from the
 * static inflate, which hands the whole job to FragmentMessagesBindingInflater. The input row's
 * parts, the message list and the empty-state container are separate fields. The code using the
 * binding decides whether the list or the empty state is visible.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.messages.ui.FragmentMessagesBindingInflater;
import co.mellalin.client.ui.widgets.TCSendButton;

/**
 * Binding of fragment_messages: the message input row, the coach button, the message list and the
 * empty state.
 */
public final class FragmentMessagesBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView messageAddMediaButton;
    public final TextInputEditText messageInputEditText;
    public final TCSendButton messageSendButton;
    public final Button messageYourCoachButton;
    public final RecyclerView messagesRecyclerView;
    public final ConstraintLayout noMessagesView;

    public FragmentMessagesBinding(FrameLayout root, ImageView messageAddMediaButton,
            TextInputEditText messageInputEditText, TCSendButton messageSendButton,
            Button messageYourCoachButton, RecyclerView messagesRecyclerView,
            ConstraintLayout noMessagesView) {
        this.root = root;
        this.messageAddMediaButton = messageAddMediaButton;
        this.messageInputEditText = messageInputEditText;
        this.messageSendButton = messageSendButton;
        this.messageYourCoachButton = messageYourCoachButton;
        this.messagesRecyclerView = messagesRecyclerView;
        this.noMessagesView = noMessagesView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Delegates to the Kotlin object FragmentMessagesBindingInflater through its INSTANCE.
     * inflater, parent and attachToParent pass through unchanged, so their handling is decided
     * there.
     */
    public static FragmentMessagesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return FragmentMessagesBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
