/*
 * Holds the views of a scrolling form screen: a root ConstraintLayout, two MaterialButtons, a
 * FrameLayout, a TCButtonWithCheckbox, an inner ConstraintLayout, an ImageView, a
 * NestedScrollView, a RecyclerView and three MaterialTextViews. It also keeps three nested
 * bindings (ProfileBinding, CustomViewBinding, AddImageBinding), whose own views are reached
 * through them. The constructor stores each of its fifteen arguments in the field of the same
 * position, and getRoot returns the first ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import co.mellalin.client.ui.widgets.TCButtonWithCheckbox;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ScrollableFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton actionButton;
    public final FrameLayout frame;
    public final TCButtonWithCheckbox checkbox;
    public final ConstraintLayout contentLayout;
    public final MaterialButton submitButton;
    public final ProfileBinding header;
    public final ImageView icon;
    public final CustomViewBinding toolbar;
    public final NestedScrollView scrollView;
    public final AddImageBinding footer;
    public final RecyclerView list;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView bodyText;

    /**
     * Same-typed arguments are told apart only by order. The two MaterialButtons become
     * actionButton then submitButton, the two ConstraintLayouts become root then contentLayout,
     * and the three MaterialTextViews become titleText, subtitleText and bodyText in turn.
     */
    public ScrollableFormBinding(ConstraintLayout constraintLayout,
            MaterialButton materialButton,
            FrameLayout frameLayout,
            TCButtonWithCheckbox tcButtonWithCheckbox,
            ConstraintLayout constraintLayout2,
            MaterialButton materialButton2,
            ProfileBinding profileBinding,
            ImageView imageView,
            CustomViewBinding customViewBinding,
            NestedScrollView nestedScrollView,
            AddImageBinding addImageBinding,
            RecyclerView recyclerView,
            MaterialTextView materialTextView,
            MaterialTextView materialTextView2,
            MaterialTextView materialTextView3) {
        this.root = constraintLayout;
        this.actionButton = materialButton;
        this.frame = frameLayout;
        this.checkbox = tcButtonWithCheckbox;
        this.contentLayout = constraintLayout2;
        this.submitButton = materialButton2;
        this.header = profileBinding;
        this.icon = imageView;
        this.toolbar = customViewBinding;
        this.scrollView = nestedScrollView;
        this.footer = addImageBinding;
        this.list = recyclerView;
        this.titleText = materialTextView;
        this.subtitleText = materialTextView2;
        this.bodyText = materialTextView3;
    }

    /**
     * Returns root, not contentLayout or scrollView.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
