/*
 * Inflates the workout result screen and turns its view tree into a typed BriviViaBinding. invoke
 * inflates the layout, optionally attaches the root, then hands it to bind. bind looks up each
 * required child by ID, including the views inside the included instructions layout, and stops
 * with a NullPointerException naming the first ID it cannot find. The included primary button is
 * wrapped through PrimaryButtonBinding.bind, and the instruction views are grouped into a
 * CollapsingInstructionsBinding, before both go into the final binding. Lookups run in a fixed
 * order, so a layout missing several views reports only the earliest one checked.
 */
package app.brivivia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CollapsingInstructionsBinding
import app.binding.PrimaryButtonBinding
import app.binding.BriviViaBinding
import co.mellalin.client.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBindings

/** Inflates the workout result layout and binds it to a [BriviViaBinding]. */
object BriviViaBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> BriviViaBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean):
      BriviViaBinding {
    // Inflating with attachToRoot false still lets the parent supply layout params, but it returns
    // the layout's own root instead of the parent, and bind needs that root as its starting view.
    val root = inflater
        .inflate(
            R.layout.fragment_workout_result,
            parent,
            false)
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; a null parent throws here before any
      // binding happens.
      parent!!.addView(root)
    }
    return bind(root)
  }

  /** Returns a new instance of BriviViaBinding. */
  private fun bind(rootView: View): BriviViaBinding {
    // Holds the ID of whichever lookup failed and is read only on the throwing path.
    var id: Int
    val addResultsButton = ViewBindings.findChildViewById<View>(rootView, R.id.addResultsButton); if(addResultsButton ==
    null) {
    // throwMissingView returns Nothing, so after each check like this the compiler treats the
    // looked-up view as non-null for the rest of the method.
    id = R.id.addResultsButton; throwMissingView(rootView, id)};
    // The button is an included layout, so its own binding is built from the view found under that
    // ID.
    val addResultsButton_ = PrimaryButtonBinding.bind(addResultsButton);
    val attachmentRecyclerView = ViewBindings.findChildViewById<View>(rootView, R.id.attachmentRecyclerView) as RecyclerView?;
    if(attachmentRecyclerView == null) {
    id = R.id.attachmentRecyclerView; throwMissingView(rootView, id)};
    val markCompleteSwitch = ViewBindings.findChildViewById<View>(rootView, R.id.markCompleteSwitch) as Switch?; if(markCompleteSwitch
        == null) {
    id = R.id.markCompleteSwitch; throwMissingView(rootView, id)};
    val progressSpinner_ = ViewBindings.findChildViewById<View>(rootView, R.id.progressSpinner) as ProgressBar?;
    if(progressSpinner_ == null) {
    id = R.id.progressSpinner; throwMissingView(rootView, id)};
    val resultTitle_ = ViewBindings.findChildViewById<View>(rootView, R.id.resultTitle) as TextView?; if(resultTitle_ == null) {
    id = R.id.resultTitle; throwMissingView(rootView, id)};
    val workoutItemInstructions_ = ViewBindings.findChildViewById<View>(rootView, R.id.workoutItemInstructions);
    if(workoutItemInstructions_ == null) {
    id = R.id.workoutItemInstructions; throwMissingView(rootView, id)};
    // The included instructions layout reports its own missing views.
    val collapsingContainer = ViewBindings.findChildViewById<View>(workoutItemInstructions_, R.id.collapsingContainer) as ConstraintLayout?;
    if(collapsingContainer == null) {
    id = R.id.collapsingContainer; throwMissingView(workoutItemInstructions_, id)};
    val collapsingTitle = ViewBindings.findChildViewById<View>(workoutItemInstructions_, R.id.collapsingTitle) as TextView?;
    if(collapsingTitle == null) {
    id = R.id.collapsingTitle; throwMissingView(workoutItemInstructions_, id)};
    val instructionText = ViewBindings.findChildViewById<View>(workoutItemInstructions_, R.id.instructionText) as TextView?;
    if(instructionText == null) {
    id = R.id.instructionText; throwMissingView(workoutItemInstructions_, id)};
    // Throws ClassCastException if the included instructions layout has a root other than a
    // ConstraintLayout.
    val instructionsRoot = workoutItemInstructions_ as ConstraintLayout
    val workoutItemInstructions = CollapsingInstructionsBinding(instructionsRoot, collapsingContainer,
        collapsingTitle, instructionText, instructionsRoot);
    val workoutItemResult_ = ViewBindings.findChildViewById<View>(rootView, R.id.workoutItemResult) as TextInputLayout?;
    if(workoutItemResult_ == null) {
    id = R.id.workoutItemResult; throwMissingView(rootView, id)};
    val workoutItemResultEditText = ViewBindings.findChildViewById<View>(rootView, R.id.workoutItemResultEditText) as TextInputEditText?;
    if(workoutItemResultEditText == null) {
    id = R.id.workoutItemResultEditText; throwMissingView(rootView, id)};
    val briviViaAttachImage = ViewBindings.findChildViewById<View>(rootView, R.id.briviViaAttachImage) as MaterialButton?;
    if(briviViaAttachImage == null) {
    id = R.id.briviViaAttachImage; throwMissingView(rootView, id)};
    val briviViaConstraintLayout_ =
        ViewBindings.findChildViewById<View>(rootView, R.id.briviViaConstraintLayout) as ConstraintLayout?;
    if(briviViaConstraintLayout_ == null) {
    id = R.id.briviViaConstraintLayout; throwMissingView(rootView, id)};
    // The inflated layout's root must be a ConstraintLayout; any other root type throws
    // ClassCastException.
    val rootLayout = rootView as ConstraintLayout
    val briviViaScrollView_ = ViewBindings.findChildViewById<View>(rootView, R.id.briviViaScrollView) as NestedScrollView?;
    if(briviViaScrollView_ == null) {
    id = R.id.briviViaScrollView; throwMissingView(rootView, id)};
    return BriviViaBinding(rootLayout, addResultsButton_,
        attachmentRecyclerView, markCompleteSwitch, progressSpinner_,
        workoutItemInstructions, workoutItemResult_, workoutItemResultEditText, briviViaAttachImage)
  }
}

/**
 * Builds the message from the full resource name, in the form package:id/resultTitle, so the crash
 * says which view is absent. The view argument is used only to reach resources. An ID those
 * resources do not know makes getResourceName throw before the NullPointerException is created.
 */
private fun throwMissingView(view: View, id: Int): Nothing {
  val name = view.resources.getResourceName(id)
  throw NullPointerException("Missing required view with ID: ".plus(name))
}
