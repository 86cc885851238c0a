/*
 * Holds the views of one screen as public final fields, plus three mutable values (loading,
 * enabled, title) and two abstract setters that a concrete subclass must supply. The constructor
 * hands the root view to BindingBase and then stores each of the twenty remaining view arguments
 * in the field of the same position, so the caller's argument order decides which widget each
 * field names. The views are fixed once constructed, while loading, enabled and title can change
 * later. Nothing in this class writes those three, so their values, null included, come from
 * subclasses or other callers.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import co.mellalin.client.ui.widgets.TCPrimaryButton;
import co.mellalin.common.customviews.BackEventEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import databinding.BindingBase;

public abstract class BaseEditorFragment extends BindingBase {
    /**
     * Assigned in the static block rather than at declaration, so it is not a compile-time
     * constant: other classes read the 0 at run time instead of inlining it.
     */
    public static final int DEFAULT_TYPE;
    /**
     * Boxed Boolean rather than boolean, so it starts as null and readers must allow for null
     * until something sets it; enabled below follows the same rule.
     */
    public Boolean loading;
    public Boolean enabled;
    public String title;
    public final TCPrimaryButton submitButton;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout emptyLayout;
    public final ConstraintLayout errorLayout;
    public final EditText searchInput;
    public final TextInputEditText nameInput;
    public final BackEventEditText descriptionInput;
    public final View divider;
    public final Group contentGroup;
    public final CustomViewBinding toolbar;
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView infoText;
    public final MaterialTextView hintText;
    public final MaterialTextView detailText;
    public final MaterialTextView footerText;
    public final Group footerGroup;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * Arguments are matched to fields only by order, and six of them are MaterialTextViews.
     * Swapping two of those still compiles but moves text between titleText, subtitleText,
     * infoText, hintText, detailText and footerText.
     */
    public BaseEditorFragment(View root, TCPrimaryButton tCPrimaryButton, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, EditText editText, TextInputEditText textInputEditText, BackEventEditText backEventEditText, View view, Group group, CustomViewBinding customViewBinding, NestedScrollView nestedScrollView, RecyclerView recyclerView, TextView textView, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5, MaterialTextView materialTextView6, Group group2) {
        super(root);
        this.submitButton = tCPrimaryButton;
        this.contentLayout = constraintLayout;
        this.emptyLayout = constraintLayout2;
        this.errorLayout = constraintLayout3;
        this.searchInput = editText;
        this.nameInput = textInputEditText;
        this.descriptionInput = backEventEditText;
        this.divider = view;
        this.contentGroup = group;
        this.toolbar = customViewBinding;
        this.scrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        this.emptyText = textView;
        this.titleText = materialTextView;
        this.subtitleText = materialTextView2;
        this.infoText = materialTextView3;
        this.hintText = materialTextView4;
        this.detailText = materialTextView5;
        this.footerText = materialTextView6;
        this.footerGroup = group2;
    }

    /**
     * Left to subclasses; this class neither calls it nor writes the loading field itself.
     */
    public abstract void setLoading(Boolean loading);

    public abstract void setTitle(String title);
}
