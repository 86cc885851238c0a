/*
 * Inflates the progress pictures layout and builds its TabbedPagerBinding by hand from three
 * sections: the empty state, the pictures state and the loading container. Each section's children
 * are looked up under that section's own root inside a run block, and buttons and the loading view
 * are wrapped through CustomViewBinding helpers. Other views are cast to the types the binding
 * constructors take. A missing ID fails at once with a NullPointerException naming the resource,
 * and a view of another type fails with a ClassCastException. The object is itself a function
 * value, so it can be passed wherever an (inflater, parent, attach) inflate function is expected.
 */
package app.progress2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import app.binding.AccountSwitchBinding
import app.binding.CustomViewBinding
import app.binding.TabbedPagerBinding
import app.binding.TabbedListBinding
import com.google.android.material.tabs.TabLayout

/**
 * Builds the progress pictures' binding (TabbedPagerBinding) by hand with the same (inflater, parent, attach) signature as
 * a generated inflate function.
 */
object ProgressPicsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> TabbedPagerBinding {

  override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToContainer: Boolean): TabbedPagerBinding {
    // The layout is inflated with attach set to false so the inflated root is what comes back;
    // attaching happens separately below.
    val view = inflater.inflate(R.layout.fragment_progress_pics, container, false)
    if (attachToContainer) {
      // A true attachToContainer requires a non-null container, otherwise the !! throws before any
      // view is bound.
      container!!.addView(view)
    }
    // empty_state
    val emptyState = ViewBindings.findChildViewById<View>(view, R.id.empty_state)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.empty_state)}")
    val emptyStateBinding = run {
      // empty_state
      val addPhotosButton = ViewBindings.findChildViewById<View>(emptyState, R.id.addPhotosButton)
          ?: throw NullPointerException("Missing required view with ID: ${emptyState.resources.getResourceName(R.id.addPhotosButton)}")
      // The button view is wrapped by bindButton, and that wrapper, not the raw view, goes into
      // the empty-state binding.
      val addPhotosButtonBinding = CustomViewBinding.bindButton(addPhotosButton)
      // empty_state
      val emptyImageProgressPicture = ViewBindings.findChildViewById<View>(emptyState, R.id.emptyImageProgressPicture)
          ?: throw NullPointerException("Missing required view with ID: ${emptyState.resources.getResourceName(R.id.emptyImageProgressPicture)}")
      // empty_state
      val noPhotosText = ViewBindings.findChildViewById<View>(emptyState, R.id.noPhotosText)
          ?: throw NullPointerException("Missing required view with ID: ${emptyState.resources.getResourceName(R.id.noPhotosText)}")
      // The section root is passed twice, once cast to ConstraintLayout and once as a plain View.
      AccountSwitchBinding(emptyState as ConstraintLayout, addPhotosButtonBinding, emptyState,
          emptyImageProgressPicture as ImageView, noPhotosText as TextView)
    }
    // pictures_state
    val picturesState = ViewBindings.findChildViewById<View>(view, R.id.pictures_state)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.pictures_state)}")
    val pictureStateBinding = run {
      // pictures_state
      val addProgressPicturesButton = ViewBindings.findChildViewById<View>(picturesState, R.id.addProgressPhotos)
          ?: throw NullPointerException("Missing required view with ID: ${picturesState.resources.getResourceName(R.id.addProgressPhotos)}")
      val addProgressPicturesButtonBinding = CustomViewBinding.bindButton(addProgressPicturesButton)
      // pictures_state; only checked for presence
      ViewBindings.findChildViewById<ConstraintLayout>(picturesState, R.id.constraintLayout)
          ?: throw NullPointerException("Missing required view with ID: ${picturesState.resources.getResourceName(R.id.constraintLayout)}")
      // pictures_state
      val nextRecyclerView = ViewBindings.findChildViewById<RecyclerView>(picturesState, R.id.dateReviewProgressPictureRecycler)
          ?: throw NullPointerException("Missing required view with ID: ${picturesState.resources.getResourceName(R.id.dateReviewProgressPictureRecycler)}")
      // pictures_state
      val imageDetailsProgressPictureRecycler = ViewBindings.findChildViewById<View>(picturesState, R.id.imageReviewProgressPictureRecycler)
          ?: throw NullPointerException("Missing required view with ID: ${picturesState.resources.getResourceName(R.id.imageReviewProgressPictureRecycler)}")
      // pictures_state
      val menuButton = ViewBindings.findChildViewById<View>(picturesState, R.id.menuButton)
          ?: throw NullPointerException("Missing required view with ID: ${picturesState.resources.getResourceName(R.id.menuButton)}")
      // This holds the tabLayout view itself, which is cast to TabLayout when passed on.
      val tabbedListBinding = ViewBindings.findChildViewById<View>(picturesState, R.id.tabLayout)
          ?: throw NullPointerException("Missing required view with ID: ${picturesState.resources.getResourceName(R.id.tabLayout)}")
      // This holds the toggleButton view, which is cast to ImageButton when passed on.
      val menuButtonBinding = ViewBindings.findChildViewById<View>(picturesState, R.id.toggleButton)
          ?: throw NullPointerException("Missing required view with ID: ${picturesState.resources.getResourceName(R.id.toggleButton)}")

      // The arguments are positional, so swapping the two RecyclerViews or the two ImageButtons
      // would still compile but bind the wrong views.
      TabbedListBinding(picturesState as ConstraintLayout, addProgressPicturesButtonBinding, picturesState,
          nextRecyclerView,
          imageDetailsProgressPictureRecycler as RecyclerView, menuButton as ImageButton, tabbedListBinding as TabLayout,
          menuButtonBinding as ImageButton)
    }
    // progressPicsLoadingContainer
    val progressPicsLoadingContainer = ViewBindings.findChildViewById<View>(view, R.id.progressPicsLoadingContainer)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progressPicsLoadingContainer)}")
    // The loading container is looked up from the top-level root, not inside either section.
    val loadingBinding = CustomViewBinding.bindLoading(progressPicsLoadingContainer)
    // The root must be a ConstraintLayout; it is returned even when it was also added to the
    // container.
    return TabbedPagerBinding(view as ConstraintLayout, emptyStateBinding, pictureStateBinding, loadingBinding)
  }
}
