/*
 * Holds the thirteen views of a scrolling form whose outermost view is a NestedScrollView, and can
 * build itself from a layout resource. The static inflate method inflates the layout and
 * optionally adds it to the parent. It then looks up each child by id and passes the results, by
 * position, to the constructor, which stores them in final fields. getRoot returns the outer
 * NestedScrollView; innerScroll is a separate child found by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import co.mellalin.client.ui.widgets.TCCheckButton;
import co.mellalin.client.ui.widgets.TCPrimaryButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import co.mellalin.client.R;

public final class ScrollFormBinding implements ViewBinding {
    public final NestedScrollView scrollView;
    public final MaterialButton saveButton;
    public final TCPrimaryButton cancelButton;
    public final TextInputEditText inputField;
    public final ImageView avatar;
    public final TCCheckButton checkBox;
    public final NestedScrollView innerScroll;
    public final RecyclerView list1;
    public final RecyclerView list2;
    public final TextInputLayout inputLayout;
    public final MaterialTextView titleText;
    public final TextView labelText;
    public final MaterialTextView footerText;

    /**
     * Order matters here: the two RecyclerViews, the two NestedScrollViews and the two
     * MaterialTextViews each share a type. Swapping a pair compiles yet binds list1 and list2, or
     * scrollView and innerScroll, the wrong way round.
     */
    public ScrollFormBinding(NestedScrollView nestedScrollView,
            MaterialButton materialButton,
            TCPrimaryButton tcPrimaryButton,
            TextInputEditText textInputEditText,
            ImageView imageView,
            TCCheckButton tcCheckButton,
            NestedScrollView nestedScrollView2,
            RecyclerView recyclerView,
            RecyclerView recyclerView2,
            TextInputLayout textInputLayout,
            MaterialTextView materialTextView,
            TextView textView,
            MaterialTextView materialTextView2) {
        this.scrollView = nestedScrollView;
        this.saveButton = materialButton;
        this.cancelButton = tcPrimaryButton;
        this.inputField = textInputEditText;
        this.avatar = imageView;
        this.checkBox = tcCheckButton;
        this.innerScroll = nestedScrollView2;
        this.list1 = recyclerView;
        this.list2 = recyclerView2;
        this.inputLayout = textInputLayout;
        this.titleText = materialTextView;
        this.labelText = textView;
        this.footerText = materialTextView2;
    }

    @Override
    public final View getRoot() {
        return this.scrollView;
    }

    /** Inflates coach_edit_workout_result_bottom_sheet_dialog, the coach's sheet that edits a client's result. */
    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout parameters from
        // the parent without adding the view yet. The cast below requires the layout's root
        // element to be a NestedScrollView, or a ClassCastException is thrown.
        View root = inflater.inflate(R.layout.coach_edit_workout_result_bottom_sheet_dialog, parent, false);
        // The view is added only after inflation, so parent must be non-null when attachToParent
        // is true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Each findViewById result takes the type of the matching constructor parameter, so a view
        // of another class fails here with a ClassCastException. An id absent from the layout
        // gives null, which is stored without a check.
        return new ScrollFormBinding((NestedScrollView) root,
                root.findViewById(R.id.btnEditResultSaveResults),
                root.findViewById(R.id.btnEditResultCancel),
                root.findViewById(R.id.etAddResults),
                root.findViewById(R.id.ivEditResultClose),
                root.findViewById(R.id.ivEditResultStatusIcon),
                root.findViewById(R.id.commentsContainer),
                root.findViewById(R.id.rvEditResultAttachments),
                root.findViewById(R.id.rvEditResultAttachmentsPreview),
                root.findViewById(R.id.tilEditResultAddResult),
                root.findViewById(R.id.tvEditResultExerciseInstructions),
                root.findViewById(R.id.tvEditResultExerciseInstructionsShowMore),
                root.findViewById(R.id.tvEditResultExerciseTitle));
    }
}
