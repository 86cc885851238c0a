/*
 * Holds the views of the dialog that lists a group's participants. The constructor stores the
 * close button and the list as given. The static inflate passes its arguments to
 * DialogGroupParticipantsBindingInflater and returns its binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.messages.ui.DialogGroupParticipantsBindingInflater;

/**
 * Binding of dialog_group_participants: the close button and the participants list.
 */
public final class DialogGroupParticipantsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView closeButton;
    /**
     * The participants list shows nothing until an adapter and a layout manager are set on it.
     */
    public final RecyclerView participantsList;

    public DialogGroupParticipantsBinding(ConstraintLayout root, AppCompatImageView closeButton,
            RecyclerView participantsList) {
        this.root = root;
        this.closeButton = closeButton;
        this.participantsList = participantsList;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static DialogGroupParticipantsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Unlike the delete-message binding, this calls a method named inflate on the shared
        // INSTANCE rather than invoke.
        return DialogGroupParticipantsBindingInflater.INSTANCE.inflate(inflater, parent, attachToParent);
    }
}
