/*
 * Inflates the bottom_sheet_workout_comments layout and looks up its list, input and buttons by
 * id, then hands them to the constructor as typed fields. inflate builds the views itself, while
 * the public constructor takes views that were found elsewhere. getRoot returns the LinearLayout
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import co.mellalin.client.R;

/**
 * Binding of bottom_sheet_workout_comments, a workout's comment thread: the comments, the input with its
 * send and add-media buttons, and the done and retry buttons.
 */
public final class ExerciseSearchBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView commentRecyclerView;
    public final TextInputEditText commentInputEditText;
    public final Button sendButton;
    public final Button doneButton;
    public final Button retryButton;
    public final ImageView commentAddMediaButton;

    public ExerciseSearchBinding(LinearLayout root, RecyclerView commentRecyclerView, TextInputEditText commentInputEditText,
            Button sendButton, Button doneButton, Button retryButton, ImageView commentAddMediaButton) {
        this.root = root;
        this.commentRecyclerView = commentRecyclerView;
        this.commentInputEditText = commentInputEditText;
        this.sendButton = sendButton;
        this.doneButton = doneButton;
        this.retryButton = retryButton;
        this.commentAddMediaButton = commentAddMediaButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static ExerciseSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards when attachToParent is true, so parent must
        // then be non-null. The cast to LinearLayout below fails if the layout's root is another
        // type.
        View root = inflater.inflate(R.layout.bottom_sheet_workout_comments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById results go straight into the constructor; an id missing from the layout
        // leaves that field null instead of throwing.
        return new ExerciseSearchBinding((LinearLayout) root, root.findViewById(R.id.commentRecyclerView),
                root.findViewById(R.id.commentInputEditText), root.findViewById(R.id.sendButton),
                root.findViewById(R.id.doneButton), root.findViewById(R.id.retryButton), root.findViewById(R.id.commentAddMediaButton));
    }
}
