package app.nutrition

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
import app.binding.FragmentNutritionBinding
import app.functions.InflateFunction
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import co.mellalin.client.ui.widgets.TCSecondaryButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

// Inflates fragment_nutrition and fails on the first required view that is missing.
object NutritionBindingInflater : InflateFunction<LayoutInflater, ViewGroup?, Boolean, FragmentNutritionBinding> {
    /**
     * Builds the binding for fragment_nutrition. Every ID looked up below is required and none is
     * treated as optional. A layout variant that lacks any of them fails here, before the binding
     * exists.
     */
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attached: Boolean): FragmentNutritionBinding {
        // Passing false stops inflate from attaching root itself, so the only attachment is the
        // explicit addView below. Container still supplies the parent's layout params for root.
        val root = inflater.inflate(R.layout.fragment_nutrition, container, false)
        // When attached is true, container must be non-null or !! throws. When attached is false,
        // the root is returned detached, and adding it is left to the caller.
        if (attached) container!!.addView(root)
        // Each lookup is cast to a nullable type. A view that exists under this ID but has another
        // class throws ClassCastException. An absent ID yields null, and the elvis throws
        // NullPointerException with the full resource name, in the form "package:id/entry". Checks
        // run top to bottom, so only the first missing ID in this order is reported.
        val b_attachmentRecycler = kotlin.jvm.internal.j_2.F(root, R.id.attachmentRecyclerView) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.attachmentRecyclerView))
        val b_mfpConnectButton = kotlin.jvm.internal.j_2.F(root, R.id.mfpConnectButton) as TCSecondaryButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpConnectButton))
        val b_mfpConnectedStatus = kotlin.jvm.internal.j_2.F(root, R.id.mfpConnectedStatus) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpConnectedStatus))
        val b_mfpDescriptionText = kotlin.jvm.internal.j_2.F(root, R.id.mfpDescription) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpDescription))
        val b_mfpDisconnectButton = kotlin.jvm.internal.j_2.F(root, R.id.mfpDisconnectButton) as Button? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpDisconnectButton))
        val b_mfpLockedLock = kotlin.jvm.internal.j_2.F(root, R.id.mfpLockedLock) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpLockedLock))
        val b_mfpLockedLogo = kotlin.jvm.internal.j_2.F(root, R.id.mfpLockedLogo) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpLockedLogo))
        // This lookup keeps no reference, like every lookup here not assigned to a val. The view
        // is not passed to the binding, but removing it from the layout still makes inflation
        // throw.
        kotlin.jvm.internal.j_2.F(root, R.id.mfpLogo) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpLogo))
        val b_mfpNotConnectedStatus = kotlin.jvm.internal.j_2.F(root, R.id.mfpNotConnectedStatus) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mfpNotConnectedStatus))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionActualLabel) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionActualLabel))
        val b_addMediaButton = kotlin.jvm.internal.j_2.F(root, R.id.nutritionAddMediaButton) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionAddMediaButton))
        val b_nutritionAddNoteLayout = kotlin.jvm.internal.j_2.F(root, R.id.nutritionAddNoteLayout) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionAddNoteLayout))
        // Each macro row (calories, carbs, fat, fiber, protein) follows one pattern.
        // ActualEditText, GoalText and Lock are bound, while ColorKey, RowDivider and Text are
        // only checked. A new row needs the same six IDs to match.
        val b_caloriesActualEditText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionCaloriesActualEditText) as TextInputEditText? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesActualEditText))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionCaloriesColorKey) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesColorKey))
        val b_caloriesGoalText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionCaloriesGoalText) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesGoalText))
        val b_nutritionCaloriesLock = kotlin.jvm.internal.j_2.F(root, R.id.nutritionCaloriesLock) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesLock))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionCaloriesRowDivider) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesRowDivider))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionCaloriesText) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCaloriesText))
        val b_carbsActualEditText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionCarbsActualEditText) as TextInputEditText? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsActualEditText))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionCarbsColorKey) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsColorKey))
        val b_carbsGoalText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionCarbsGoalText) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsGoalText))
        val b_carbsLock = kotlin.jvm.internal.j_2.F(root, R.id.nutritionCarbsLock) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsLock))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionCarbsRowDivider) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsRowDivider))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionCarbsText) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionCarbsText))
        // nutritionContainer and nutritionLoadingContainer are kept in the binding. The log
        // container, its header and the MFP container are only checked for presence.
        val b_nutritionContainer = kotlin.jvm.internal.j_2.F(root, R.id.nutritionContainer) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionContainer))
        val b_nutritionDateText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionDateText) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionDateText))
        val b_fatActualEditText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionFatActualEditText) as TextInputEditText? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatActualEditText))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionFatColorKey) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatColorKey))
        val b_fatGoalText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionFatGoalText) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatGoalText))
        val b_fatLock = kotlin.jvm.internal.j_2.F(root, R.id.nutritionFatLock) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatLock))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionFatRowDivider) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatRowDivider))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionFatText) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFatText))
        val b_fiberActualEditText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionFiberActualEditText) as TextInputEditText? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberActualEditText))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionFiberColorKey) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberColorKey))
        val b_fiberGoalText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionFiberGoalText) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberGoalText))
        val b_fiberLock = kotlin.jvm.internal.j_2.F(root, R.id.nutritionFiberLock) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberLock))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionFiberRowDivider) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberRowDivider))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionFiberText) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionFiberText))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionGoalLabel) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionGoalLabel))
        val b_nutritionLoadingContainer = kotlin.jvm.internal.j_2.F(root, R.id.nutritionLoadingContainer) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionLoadingContainer))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionLogContainer) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionLogContainer))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionLogContainerHeader) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionLogContainerHeader))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionMacroLabel) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionMacroLabel))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionMfpContainer) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionMfpContainer))
        val b_noteEditText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionNoteEditText) as TextInputEditText? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionNoteEditText))
        val b_proteinActualEditText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionProteinActualEditText) as TextInputEditText? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinActualEditText))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionProteinColorKey) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinColorKey))
        val b_proteinGoalText = kotlin.jvm.internal.j_2.F(root, R.id.nutritionProteinGoalText) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinGoalText))
        val b_proteinLock = kotlin.jvm.internal.j_2.F(root, R.id.nutritionProteinLock) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinLock))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionProteinRowDivider) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinRowDivider))
        kotlin.jvm.internal.j_2.F(root, R.id.nutritionProteinText) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionProteinText))
        val b_updateLogButton = kotlin.jvm.internal.j_2.F(root, R.id.nutritionUpdateLogButton) as TCPrimaryButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionUpdateLogButton))
        val b_nutritionViewHistoryButton = kotlin.jvm.internal.j_2.F(root, R.id.nutritionViewHistory) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.nutritionViewHistory))
        // The arguments are positional and must follow the order of FragmentNutritionBinding's
        // constructor parameters. Many of them share a type, such as the five TextInputEditText
        // fields and the TextView goal texts. Swapping two of those still compiles but binds the
        // wrong view. The root cast throws ClassCastException if the layout's top element is not a
        // FrameLayout.
        return FragmentNutritionBinding(root as FrameLayout, b_attachmentRecycler, b_mfpConnectButton, b_mfpConnectedStatus, b_mfpDescriptionText, b_mfpDisconnectButton, b_mfpLockedLock, b_mfpLockedLogo, b_mfpNotConnectedStatus, b_addMediaButton, b_nutritionAddNoteLayout, b_caloriesActualEditText, b_caloriesGoalText, b_nutritionCaloriesLock, b_carbsActualEditText, b_carbsGoalText, b_carbsLock, b_nutritionContainer, b_nutritionDateText, b_fatActualEditText, b_fatGoalText, b_fatLock, b_fiberActualEditText, b_fiberGoalText, b_fiberLock, b_nutritionLoadingContainer, b_noteEditText, b_proteinActualEditText, b_proteinGoalText, b_proteinLock, b_updateLogButton, b_nutritionViewHistoryButton)
    }
}
