/*
 * Inflates the workout detail layout and builds a WorkoutDetailBinding from its child views,
 * shaped as a function taking an inflater, an optional parent and an attach flag. Each required
 * child id is looked up in turn inside a one-pass do/while(false) block. The first lookup that
 * returns null breaks out, and the id recorded just before it is used to throw an exception naming
 * the missing view. Several views are looked up only to prove they exist and are never passed to
 * the binding.
 */
package app.workout.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.WorkoutDetailBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import co.mellalin.client.ui.widgets.TCSendButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView

object WorkoutDetailBindingInflater : ( LayoutInflater, ViewGroup?, Boolean ) -> WorkoutDetailBinding {
    override fun invoke( inflater: LayoutInflater, container: ViewGroup?, add: Boolean ): WorkoutDetailBinding {
        // Inflated with attachToRoot false so the parent only supplies layout parameters;
        // attaching is decided separately by the add flag.
        val view = inflater.inflate( R.layout.fragment_workout_detail, container, false )
        // When add is true, container must be non-null, or the !! throws NullPointerException
        // before any child view is checked.
        if ( add ) {
            container!!.addView( view )
        }
        // Id of the required child view that is looked up next; reported when it is missing
        var missingId = R.id.appBarLayout
        // The body runs exactly once; break is an early jump to the error path below, and the only
        // normal exit is the return inside.
        do {
            val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>( view, missingId ) ?: break
            missingId = R.id.clSubTitles
            val clSubTitles = ViewBindings.findChildViewById<ConstraintLayout>( view, missingId ) ?: break
            missingId = R.id.collapsingToolbarLayout
            // Views looked up without keeping the result are not stored in the binding, yet their
            // absence still fails the whole inflation.
            ViewBindings.findChildViewById<CollapsingToolbarLayout>( view, missingId ) ?: break
            missingId = R.id.commentAddMediaButton
            val commentAddMediaButton = ViewBindings.findChildViewById<ImageView>( view, missingId ) ?: break
            missingId = R.id.commentInputDivider
            ViewBindings.findChildViewById<View>( view, missingId ) ?: break
            missingId = R.id.commentInputEditText
            val commentInputEditText = ViewBindings.findChildViewById<TextInputEditText>( view, missingId ) ?: break
            missingId = R.id.commentRecyclerView
            val commentRecyclerView = ViewBindings.findChildViewById<RecyclerView>( view, missingId ) ?: break
            missingId = R.id.commentSendButton
            val commentSendButton = ViewBindings.findChildViewById<TCSendButton>( view, missingId ) ?: break
            missingId = R.id.commentShade
            val commentShade = ViewBindings.findChildViewById<View>( view, missingId ) ?: break
            missingId = R.id.commentTitle
            ViewBindings.findChildViewById<TextView>( view, missingId ) ?: break
            missingId = R.id.commentsContainer
            val commentsContainer = ViewBindings.findChildViewById<ConstraintLayout>( view, missingId ) ?: break
            missingId = R.id.completeWorkoutButton
            val completeWorkoutButton = ViewBindings.findChildViewById<TCPrimaryButton>( view, missingId ) ?: break
            missingId = R.id.expandedToolBarDate
            val expandedToolBarDate = ViewBindings.findChildViewById<MaterialTextView>( view, missingId ) ?: break
            missingId = R.id.expandedToolBarDescription
            val expandedToolBarDescription = ViewBindings.findChildViewById<TextView>( view, missingId ) ?: break
            missingId = R.id.expandedToolBarTitle
            val expandedToolBarTitle = ViewBindings.findChildViewById<TextView>( view, missingId ) ?: break
            missingId = R.id.loadingIndicator
            val loadingIndicator = ViewBindings.findChildViewById<ProgressBar>( view, missingId ) ?: break
            missingId = R.id.noComments
            val noComments = ViewBindings.findChildViewById<TextView>( view, missingId ) ?: break
            // The inflated root is cast to CoordinatorLayout; a layout with another root type
            // throws ClassCastException here, even after the earlier lookups succeeded.
            val root = view as CoordinatorLayout
            missingId = R.id.workoutDetailContainer
            ViewBindings.findChildViewById<LinearLayout>( view, missingId ) ?: break
            missingId = R.id.workoutDetailFrameLayout
            ViewBindings.findChildViewById<FrameLayout>( view, missingId ) ?: break
            missingId = R.id.workoutDetailRecyclerView
            val workoutDetailRecyclerView = ViewBindings.findChildViewById<RecyclerView>( view, missingId ) ?: break
            missingId = R.id.workoutDetailsNestedScrollView
            ViewBindings.findChildViewById<NestedScrollView>( view, missingId ) ?: break
            missingId = R.id.workoutDetailsToolbar
            ViewBindings.findChildViewById<Toolbar>( view, missingId ) ?: break
            // Reached only when every lookup succeeds; the arguments follow the binding's
            // constructor order, so a new view needs both a lookup and an argument in the matching
            // position.
            return WorkoutDetailBinding(
                root,
                appBarLayout,
                clSubTitles,
                commentAddMediaButton,
                commentInputEditText,
                commentRecyclerView,
                commentSendButton,
                commentShade,
                commentsContainer,
                completeWorkoutButton,
                expandedToolBarDate,
                expandedToolBarDescription,
                expandedToolBarTitle,
                loadingIndicator,
                noComments,
                workoutDetailRecyclerView
            )
        } while ( false )
        // missingId still holds the id whose lookup failed; for example, if commentShade is absent
        // the message carries the resource name of R.id.commentShade. If add was true, the view is
        // already in container when this throws.
        val resourceName = view.resources.getResourceName( missingId )
        throw NullPointerException( "Missing required view with ID: " + resourceName )
    }
}
