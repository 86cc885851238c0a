/*
 * Builds the view binding for the nutrition form screen. It inflates one layout, optionally
 * attaches it to a parent, then looks up fifty-three views by ID and throws NullPointerException
 * at the first one that is absent. Thirty-one of the found views, together with the root, are
 * handed to FormScreenBinding; the other twenty-two are only checked for presence. The singleton
 * is itself a function of (inflater, container, attached), so it can be passed wherever such a
 * factory is expected. It keeps no state between calls, so each call inflates a new view tree and
 * returns a new binding.
 */
package app.nutrition

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.FormScreenBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import co.mellalin.client.ui.widgets.TCSecondaryButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

// Inflates fragment_nutrition and fails on the first required view that is missing.
object NutritionBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FormScreenBinding {
    /**
     * Setting attached to true requires a non-null container. The layout is always inflated
     * detached and then added by hand, so one path serves both cases. The lookups run in the
     * listed order, which follows the IDs alphabetically, and the binding is built only after
     * every one of them has succeeded.
     */
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attached: Boolean): FormScreenBinding {
        // Passing container lets the inflater build the root's layout parameters from the XML for
        // the parent's type, while false keeps it from attaching; with a null container those root
        // layout parameters are not applied.
        val root = inflater.inflate(R.layout.fragment_nutrition, container, false)
        // If attached is true and container is null, the !! throws NullPointerException before any
        // lookup runs. The root is added here, before the checks below, so a later missing view
        // throws while the root is already a child of container.
        if (attached) container!!.addView(root)
        // Every lookup has this shape. ViewBindings.findChildViewById searches the root's
        // descendants for the ID and returns null when none matches. The elvis operator turns that
        // null into a NullPointerException whose message carries the resource name resolved from
        // the ID, so the log names the absent layout entry instead of a bare integer.
        val b_attachmentRecycler = ViewBindings.findChildViewById<RecyclerView>(root, R.id.attachmentRecyclerView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.attachmentRecyclerView))
        // The type argument sets the declared type of the value passed on to FormScreenBinding;
        // here it is the app's TCSecondaryButton rather than a framework button.
        val b_mfpConnectButton = ViewBindings.findChildViewById<TCSecondaryButton>(root, R.id.mfpConnectButton) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpConnectButton))
        val b_mfpConnectedStatus = ViewBindings.findChildViewById<TextView>(root, R.id.mfpConnectedStatus) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpConnectedStatus))
        // The local name ends in Text while the ID is mfpDescription, so search the layout by the
        // ID, not the variable name. The same holds for b_addMediaButton and
        // b_nutritionViewHistoryButton.
        val b_mfpDescriptionText = ViewBindings.findChildViewById<TextView>(root, R.id.mfpDescription) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpDescription))
        // The disconnect control is looked up as a plain Button, while the connect control above
        // uses TCSecondaryButton, so the two reach the binding with different types.
        val b_mfpDisconnectButton = ViewBindings.findChildViewById<Button>(root, R.id.mfpDisconnectButton) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpDisconnectButton))
        val b_mfpLockedLock = ViewBindings.findChildViewById<ImageView>(root, R.id.mfpLockedLock) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpLockedLock))
        val b_mfpLockedLogo = ViewBindings.findChildViewById<ImageView>(root, R.id.mfpLockedLogo) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpLockedLogo))
        // The result is not kept, so this line only makes inflation fail when mfpLogo is absent;
        // nothing from it is passed to FormScreenBinding. Twenty-two lookups follow this
        // check-only pattern, and removing any of those views from the layout still breaks this
        // call.
        ViewBindings.findChildViewById<ImageView>(root, R.id.mfpLogo) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpLogo))
        val b_mfpNotConnectedStatus = ViewBindings.findChildViewById<TextView>(root, R.id.mfpNotConnectedStatus) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpNotConnectedStatus))
        ViewBindings.findChildViewById<TextView>(root, R.id.nutritionActualLabel) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionActualLabel))
        val b_addMediaButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.nutritionAddMediaButton) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionAddMediaButton))
        val b_nutritionAddNoteLayout = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.nutritionAddNoteLayout) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionAddNoteLayout))
        // Each of the five macro rows (calories, carbs, fat, fiber, protein) is checked through
        // six IDs: ActualEditText, ColorKey, GoalText, Lock, RowDivider and Text. Only the edit
        // text, goal text and lock reach the binding, so those 30 checks yield 15 arguments.
        val b_caloriesActualEditText = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.nutritionCaloriesActualEditText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesActualEditText))
        // The color key is looked up as a bare View, so any widget type at this ID passes the
        // check.
        ViewBindings.findChildViewById<View>(root, R.id.nutritionCaloriesColorKey) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesColorKey))
        val b_caloriesGoalText = ViewBindings.findChildViewById<TextView>(root, R.id.nutritionCaloriesGoalText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesGoalText))
        val b_nutritionCaloriesLock = ViewBindings.findChildViewById<ImageView>(root, R.id.nutritionCaloriesLock) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesLock))
        ViewBindings.findChildViewById<View>(root, R.id.nutritionCaloriesRowDivider) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesRowDivider))
        ViewBindings.findChildViewById<TextView>(root, R.id.nutritionCaloriesText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesText))
        val b_carbsActualEditText = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.nutritionCarbsActualEditText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsActualEditText))
        ViewBindings.findChildViewById<View>(root, R.id.nutritionCarbsColorKey) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsColorKey))
        val b_carbsGoalText = ViewBindings.findChildViewById<TextView>(root, R.id.nutritionCarbsGoalText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsGoalText))
        val b_carbsLock = ViewBindings.findChildViewById<ImageView>(root, R.id.nutritionCarbsLock) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsLock))
        ViewBindings.findChildViewById<View>(root, R.id.nutritionCarbsRowDivider) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsRowDivider))
        ViewBindings.findChildViewById<TextView>(root, R.id.nutritionCarbsText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsText))
        // nutritionContainer is a ConstraintLayout found among the root's descendants and is
        // passed separately from the root.
        val b_nutritionContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.nutritionContainer) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionContainer))
        val b_nutritionDateText = ViewBindings.findChildViewById<TextView>(root, R.id.nutritionDateText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionDateText))
        val b_fatActualEditText = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.nutritionFatActualEditText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatActualEditText))
        ViewBindings.findChildViewById<View>(root, R.id.nutritionFatColorKey) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatColorKey))
        val b_fatGoalText = ViewBindings.findChildViewById<TextView>(root, R.id.nutritionFatGoalText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatGoalText))
        val b_fatLock = ViewBindings.findChildViewById<ImageView>(root, R.id.nutritionFatLock) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatLock))
        ViewBindings.findChildViewById<View>(root, R.id.nutritionFatRowDivider) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatRowDivider))
        ViewBindings.findChildViewById<TextView>(root, R.id.nutritionFatText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatText))
        val b_fiberActualEditText = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.nutritionFiberActualEditText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberActualEditText))
        ViewBindings.findChildViewById<View>(root, R.id.nutritionFiberColorKey) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberColorKey))
        val b_fiberGoalText = ViewBindings.findChildViewById<TextView>(root, R.id.nutritionFiberGoalText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberGoalText))
        val b_fiberLock = ViewBindings.findChildViewById<ImageView>(root, R.id.nutritionFiberLock) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberLock))
        ViewBindings.findChildViewById<View>(root, R.id.nutritionFiberRowDivider) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberRowDivider))
        ViewBindings.findChildViewById<TextView>(root, R.id.nutritionFiberText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberText))
        // nutritionGoalLabel, like nutritionActualLabel and nutritionMacroLabel, must exist but is
        // not passed on.
        ViewBindings.findChildViewById<TextView>(root, R.id.nutritionGoalLabel) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionGoalLabel))
        // The loading container is the only LinearLayout lookup, and it is passed to the binding.
        val b_nutritionLoadingContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.nutritionLoadingContainer) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionLoadingContainer))
        // The log container, its header and the MFP container must exist but are not passed on; of
        // the four ConstraintLayout lookups, only nutritionContainer reaches the binding.
        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.nutritionLogContainer) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionLogContainer))
        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.nutritionLogContainerHeader) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionLogContainerHeader))
        ViewBindings.findChildViewById<TextView>(root, R.id.nutritionMacroLabel) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionMacroLabel))
        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.nutritionMfpContainer) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionMfpContainer))
        // The note edit text is looked up apart from the note TextInputLayout at
        // nutritionAddNoteLayout. Both go to the binding, the layout earlier in the argument list
        // and the edit text later.
        val b_noteEditText = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.nutritionNoteEditText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionNoteEditText))
        val b_proteinActualEditText = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.nutritionProteinActualEditText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinActualEditText))
        ViewBindings.findChildViewById<View>(root, R.id.nutritionProteinColorKey) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinColorKey))
        val b_proteinGoalText = ViewBindings.findChildViewById<TextView>(root, R.id.nutritionProteinGoalText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinGoalText))
        val b_proteinLock = ViewBindings.findChildViewById<ImageView>(root, R.id.nutritionProteinLock) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinLock))
        ViewBindings.findChildViewById<View>(root, R.id.nutritionProteinRowDivider) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinRowDivider))
        ViewBindings.findChildViewById<TextView>(root, R.id.nutritionProteinText) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinText))
        // The update button uses the app's TCPrimaryButton type, unlike the MaterialButton lookups
        // for add-media and history.
        val b_updateLogButton = ViewBindings.findChildViewById<TCPrimaryButton>(root, R.id.nutritionUpdateLogButton) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionUpdateLogButton))
        // This is the last check; once it passes, none of the fifty-three lookups has thrown. Its
        // ID is nutritionViewHistory, without the Button suffix that the variable name carries.
        val b_nutritionViewHistoryButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.nutritionViewHistory) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionViewHistory))
        // The arguments are positional and must follow the order of FormScreenBinding's
        // constructor parameters. Many of them share a type, such as the five TextInputEditText
        // fields and the TextView goal texts. Swapping two of those still compiles but binds the
        // wrong view. The root cast throws ClassCastException if the layout's top element is not a
        // FrameLayout.
        return FormScreenBinding(root as FrameLayout, b_attachmentRecycler, b_mfpConnectButton, b_mfpConnectedStatus, b_mfpDescriptionText, b_mfpDisconnectButton, b_mfpLockedLock, b_mfpLockedLogo, b_mfpNotConnectedStatus, b_addMediaButton, b_nutritionAddNoteLayout, b_caloriesActualEditText, b_caloriesGoalText, b_nutritionCaloriesLock, b_carbsActualEditText, b_carbsGoalText, b_carbsLock, b_nutritionContainer, b_nutritionDateText, b_fatActualEditText, b_fatGoalText, b_fatLock, b_fiberActualEditText, b_fiberGoalText, b_fiberLock, b_nutritionLoadingContainer, b_noteEditText, b_proteinActualEditText, b_proteinGoalText, b_proteinLock, b_updateLogButton, b_nutritionViewHistoryButton)
    }
}
