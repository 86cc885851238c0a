/*
 * Inflates fragment_coach_workout_detail and looks up its views once, in the private constructor,
 * so every field is set by the time inflate returns. The loading, empty and rest-day views are
 * wrapped in small nested holders that find their own children under their root, so callers reach,
 * for example, the empty message through emptyView.tvEmptyMessage. The header, list, and comment
 * views are plain fields found directly under the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.R;
import co.mellalin.client.ui.widgets.TCButtonWithCheckbox;

/**
 * Binding of fragment_coach_workout_detail, the coach's review of a client's workout: the header (title,
 * status, assigned date, complete/missed, edit), the exercise list or the rest day's notes, the loading and
 * empty views, and the comments button.
 */
public final class CoachWorkoutDetailBinding implements ViewBinding {
    /** The loading view: its message. */
    public static final class LoadingView {
        public final View root;
        public final TextView tvLoadingMessage;

        /**
         * Package-private, so only this binding builds one; root must be non-null, since
         * findViewById is called on it at once.
         */
        LoadingView(View root) {
            this.root = root;
            this.tvLoadingMessage = root.findViewById(R.id.tvLoadingMessage);
        }
    }

    /** The empty view: its picture and message. */
    public static final class EmptyView {
        public final View root;
        public final ImageView ivEmptyIcon;
        public final TextView tvEmptyMessage;

        /**
         * Takes the emptyView container and finds its picture and message under it; either one
         * absent leaves its field null.
         */
        EmptyView(View root) {
            this.root = root;
            this.ivEmptyIcon = root.findViewById(R.id.ivEmptyIcon);
            this.tvEmptyMessage = root.findViewById(R.id.tvEmptyMessage);
        }
    }

    /** The rest day's view: its notes. */
    public static final class RestDayView {
        public final View root;
        public final TextView tvRestDayNotes;

        RestDayView(View root) {
            this.root = root;
            this.tvRestDayNotes = root.findViewById(R.id.tvRestDayNotes);
        }
    }

    public final ConstraintLayout root;
    public final NestedScrollView scrollView;
    public final View headerContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView bodyText;
    public final ImageView ivStatusIcon;
    /**
     * The layout must use TCButtonWithCheckbox for this id, or the assignment throws
     * ClassCastException.
     */
    public final TCButtonWithCheckbox btnMarkCompleteOrMissed;
    public final Button btnEdit;
    public final RecyclerView rvCoachWorkoutDetails;
    public final RestDayView restDayView;
    public final EmptyView emptyView;
    public final LoadingView loadingView;
    public final View addCommentContainer;
    public final Button btnAddComment;

    /**
     * Private, so inflate is the only way to get one. A missing restDayView, emptyView or
     * loadingView container throws NullPointerException inside its holder's constructor, while any
     * other missing id only leaves its field null.
     */
    private CoachWorkoutDetailBinding(ConstraintLayout root) {
        this.root = root;
        this.scrollView = root.findViewById(R.id.scrollView);
        this.headerContainer = root.findViewById(R.id.headerContainer);
        this.titleText = root.findViewById(R.id.titleText);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.bodyText = root.findViewById(R.id.bodyText);
        this.ivStatusIcon = root.findViewById(R.id.ivStatusIcon);
        this.btnMarkCompleteOrMissed = root.findViewById(R.id.btnMarkCompleteOrMissed);
        this.btnEdit = root.findViewById(R.id.btnEdit);
        this.rvCoachWorkoutDetails = root.findViewById(R.id.rvCoachWorkoutDetails);
        // The three holders are built after the plain fields, each from its container found under
        // the root.
        this.restDayView = new RestDayView(root.findViewById(R.id.restDayView));
        this.emptyView = new EmptyView(root.findViewById(R.id.emptyView));
        this.loadingView = new LoadingView(root.findViewById(R.id.loadingView));
        this.addCommentContainer = root.findViewById(R.id.addCommentContainer);
        this.btnAddComment = root.findViewById(R.id.btnAddComment);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static CoachWorkoutDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so parent only supplies layout params; the root is
        // added afterwards when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_coach_workout_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root to be a ConstraintLayout.
        return new CoachWorkoutDetailBinding((ConstraintLayout) root);
    }
}
