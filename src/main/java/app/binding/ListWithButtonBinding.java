/*
 * Holds the views of a list screen wrapped in a swipe-to-refresh container: a root
 * ConstraintLayout, a TCPrimaryButton, a text input, a SwipeRefreshLayout, a RecyclerView and two
 * nested bindings. The nested ProfileBinding and CustomViewBinding are kept as objects, so their
 * own views are reached through headerSection and toolbar rather than through this class. The
 * constructor stores each argument in its positional field, and getRoot returns the root layout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.mellalin.client.ui.widgets.TCPrimaryButton;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

public final class ListWithButtonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TCPrimaryButton primaryButton;
    public final ProfileBinding headerSection;
    public final TextInputEditText input;
    public final SwipeRefreshLayout refreshLayout;
    public final CustomViewBinding toolbar;
    public final RecyclerView list;

    public ListWithButtonBinding(ConstraintLayout constraintLayout,
            TCPrimaryButton tcPrimaryButton,
            ProfileBinding profileBinding,
            TextInputEditText textInputEditText,
            SwipeRefreshLayout swipeRefreshLayout,
            CustomViewBinding customViewBinding,
            RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.primaryButton = tcPrimaryButton;
        this.headerSection = profileBinding;
        this.input = textInputEditText;
        this.refreshLayout = swipeRefreshLayout;
        this.toolbar = customViewBinding;
        this.list = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
