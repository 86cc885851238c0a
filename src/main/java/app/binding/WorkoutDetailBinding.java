/*
 * Collects the workout detail screen's sixteen views, the root included, so the fragment reaches
 * each one by field. Every view is passed to the constructor, and getRoot returns the
 * CoordinatorLayout. Two lists are held: workoutDetailRecyclerView for the workout's rows and
 * commentRecyclerView for the comments. Each list shows nothing until it has its own adapter and
 * layout manager.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.ui.widgets.TCPrimaryButton;
import co.mellalin.client.ui.widgets.TCSendButton;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of fragment_workout_detail: the collapsing header with title, date and description, the
 * list of rows, the complete button and the comments with their input.
 */
public final class WorkoutDetailBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBarLayout;
    public final ConstraintLayout clSubTitles;
    public final ImageView commentAddMediaButton;
    public final TextInputEditText commentInputEditText;
    /**
     * commentRecyclerView sits inside commentsContainer's part of the screen alongside the input,
     * send button and add-media button. All of these are separate fields, so each one is updated
     * on its own.
     */
    public final RecyclerView commentRecyclerView;
    public final TCSendButton commentSendButton;
    public final View commentShade;
    public final ConstraintLayout commentsContainer;
    /**
     * This field is typed as the TCPrimaryButton widget, not as a MaterialButton, so only the
     * widget's own methods are reachable through it.
     */
    public final TCPrimaryButton completeWorkoutButton;
    /**
     * The date is a MaterialTextView while the title and description are plain TextViews, so code
     * written against TextView can handle all three.
     */
    public final MaterialTextView expandedToolBarDate;
    public final TextView expandedToolBarDescription;
    public final TextView expandedToolBarTitle;
    /**
     * This class sets no visibility of its own. Showing or hiding loadingIndicator, noComments and
     * the two lists is left entirely to the code that holds the binding.
     */
    public final ProgressBar loadingIndicator;
    public final TextView noComments;
    public final RecyclerView workoutDetailRecyclerView;

    public WorkoutDetailBinding(CoordinatorLayout root, AppBarLayout appBarLayout,
            ConstraintLayout clSubTitles, ImageView commentAddMediaButton,
            TextInputEditText commentInputEditText, RecyclerView commentRecyclerView,
            TCSendButton commentSendButton, View commentShade, ConstraintLayout commentsContainer,
            TCPrimaryButton completeWorkoutButton, MaterialTextView expandedToolBarDate,
            TextView expandedToolBarDescription, TextView expandedToolBarTitle,
            ProgressBar loadingIndicator, TextView noComments, RecyclerView workoutDetailRecyclerView) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.clSubTitles = clSubTitles;
        this.commentAddMediaButton = commentAddMediaButton;
        this.commentInputEditText = commentInputEditText;
        this.commentRecyclerView = commentRecyclerView;
        this.commentSendButton = commentSendButton;
        this.commentShade = commentShade;
        this.commentsContainer = commentsContainer;
        this.completeWorkoutButton = completeWorkoutButton;
        this.expandedToolBarDate = expandedToolBarDate;
        this.expandedToolBarDescription = expandedToolBarDescription;
        this.expandedToolBarTitle = expandedToolBarTitle;
        this.loadingIndicator = loadingIndicator;
        this.noComments = noComments;
        this.workoutDetailRecyclerView = workoutDetailRecyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
