/*
 * Turns the edit-result sheet layout into a CoachEditBriviViaBottomSheetDialogBinding in one pass.
 * After inflating, it resolves each required view id through j_2.F in a fixed chain, one nested
 * null check per id, and builds the binding from the found views only when every lookup succeeds.
 * The first null result ends the chain with a NullPointerException whose message carries that id's
 * resource name, so the reported id is the earliest missing one in the chain. The object is itself
 * the three-argument function type, so callers can pass it wherever such an inflater function is
 * expected.
 */
package app.coach4

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import co.mellalin.client.databinding.CoachEditBriviViaBottomSheetDialogBinding
import co.mellalin.client.ui.widgets.TCCheckButton
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Inflates the edit workout result sheet layout and binds its views.
 */
object CoachEditResultBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> CoachEditBriviViaBottomSheetDialogBinding {
    /**
     * Arguments follow the usual inflate(inflater, parent, attachToParent) shape: the parent may
     * be null only when flag is false, and the root of a returned binding is always the inflated
     * view, never the parent.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        flag: Boolean
    ): CoachEditBriviViaBottomSheetDialogBinding {
        // attachToRoot is passed as false even when flag is true, so the parent only supplies
        // layout params here; attaching is done by hand on the next line, which keeps the returned
        // view the inflated root.
        val inflate =
            layoutInflater.inflate(R.layout.coach_edit_workout_result_bottom_sheet_dialog, viewGroup, false)
        // With flag true, a null viewGroup fails at !! with a NullPointerException before any view
        // lookup; with flag false, viewGroup is not touched after inflation.
        if (flag) viewGroup!!.addView(inflate)
        // Each lookup result is cast to a nullable type, so a missing id yields null and reaches
        // the matching else branch, while a view of the wrong class throws ClassCastException here
        // instead.
        val button = kotlin.jvm.internal.j_2.F(inflate, R.id.btnEditResultAddMedia) as MaterialButton?
        return if (button != null) {
            // The save-results button must be a TCPrimaryButton; it is checked only after the
            // add-media button, so if both are missing the error names btnEditResultAddMedia.
            val primaryButton = kotlin.jvm.internal.j_2.F(inflate, R.id.btnEditResultSaveResults) as TCPrimaryButton?
            if (primaryButton != null) {
                // Both ConstraintLayout lookups must succeed for the chain to continue, and a
                // missing one throws with its own id name.
                val constraintLayout = kotlin.jvm.internal.j_2.F(inflate, R.id.clEditResultContainer) as ConstraintLayout?
                if (constraintLayout != null) {
                    // A missing commentsContainer throws before the text field is looked up, so
                    // later ids are never reached in that case.
                    val constraintLayout2 = kotlin.jvm.internal.j_2.F(inflate, R.id.commentsContainer) as ConstraintLayout?
                    if (constraintLayout2 != null) {
                        // The text field becomes the fourth constructor argument below.
                        val textInput = kotlin.jvm.internal.j_2.F(inflate, R.id.etAddResults) as TextInputEditText?
                        if (textInput != null) {
                            // The close icon is cast to a plain ImageView, so any ImageView
                            // subclass in the layout satisfies the cast.
                            val imageView = kotlin.jvm.internal.j_2.F(inflate, R.id.ivEditResultClose) as ImageView?
                            if (imageView != null) {
                                // The status icon id must resolve to a TCCheckButton; an ordinary
                                // ImageView there fails the cast rather than the null check.
                                val checkButton = kotlin.jvm.internal.j_2.F(inflate, R.id.ivEditResultStatusIcon) as TCCheckButton?
                                if (checkButton != null) {
                                    // Unlike the other views, the root is cast without a null
                                    // check: the layout's root must be a NestedScrollView or this
                                    // throws ClassCastException, and the cast runs only after
                                    // seven lookups have already succeeded.
                                    val scrollView = inflate as NestedScrollView
                                    // The first RecyclerView is the saved-attachments list; the
                                    // second is the preview list that ResultSheetCallback hides
                                    // when its previews run out.
                                    val recyclerView = kotlin.jvm.internal.j_2.F(inflate, R.id.rvEditResultAttachments) as RecyclerView?
                                    if (recyclerView != null) {
                                        // Both recyclers share a type, so their order in the
                                        // constructor call below decides which binding field gets
                                        // which list.
                                        val recyclerView2 = kotlin.jvm.internal.j_2.F(inflate, R.id.rvEditResultAttachmentsPreview) as RecyclerView?
                                        if (recyclerView2 != null) {
                                            // The TextInputLayout is a separate required id from
                                            // the inner edit text, and it is looked up only after
                                            // both lists.
                                            val textInputLayout = kotlin.jvm.internal.j_2.F(inflate, R.id.tilEditResultAddResult) as TextInputLayout?
                                            if (textInputLayout != null) {
                                                // This instructions text is what
                                                // ResultSheetClickListener animates through
                                                // maxLines, and the show-more label looked up next
                                                // is the view whose text it swaps.
                                                val materialTextView = kotlin.jvm.internal.j_2.F(inflate, R.id.tvEditResultExerciseInstructions) as MaterialTextView?
                                                if (materialTextView != null) {
                                                    val textView = kotlin.jvm.internal.j_2.F(inflate, R.id.tvEditResultExerciseInstructionsShowMore) as TextView?
                                                    if (textView != null) {
                                                        // The exercise title and sheet title are the last
                                                        // two checks, so a layout missing only
                                                        // tvEditResultTitle gets through every other lookup
                                                        // and then throws at the final step.
                                                        val materialTextView2 = kotlin.jvm.internal.j_2.F(inflate, R.id.tvEditResultExerciseTitle) as MaterialTextView?
                                                        if (materialTextView2 != null) {
                                                            val textView2 = kotlin.jvm.internal.j_2.F(inflate, R.id.tvEditResultTitle) as TextView?
                                                            if (textView2 != null) {
                                                                // Argument order must match the binding
                                                                // constructor's parameter order: swapping the two
                                                                // RecyclerViews or the two MaterialTextViews would
                                                                // still compile but bind the wrong views. The root
                                                                // appears twice, as the first and the seventh
                                                                // argument.
                                                                CoachEditBriviViaBottomSheetDialogBinding(
                                                                    scrollView,
                                                                    button,
                                                                    primaryButton,
                                                                    textInput,
                                                                    imageView,
                                                                    checkButton,
                                                                    scrollView,
                                                                    recyclerView,
                                                                    recyclerView2,
                                                                    textInputLayout,
                                                                    materialTextView,
                                                                    textView,
                                                                    materialTextView2,
                                                                )
                                                            } else throw NullPointerException(
                                                                "Missing required view with ID: ${
                                                                    inflate.resources.getResourceName(
                                                                        R.id.tvEditResultTitle
                                                                    )
                                                                }"
                                                            )
                                                        } else throw NullPointerException(
                                                            "Missing required view with ID: ${
                                                                inflate.resources.getResourceName(
                                                                    R.id.tvEditResultExerciseTitle
                                                                )
                                                            }"
                                                        )
                                                    } else throw NullPointerException(
                                                        "Missing required view with ID: ${
                                                            inflate.resources.getResourceName(
                                                                R.id.tvEditResultExerciseInstructionsShowMore
                                                            )
                                                        }"
                                                    )
                                                } else throw NullPointerException(
                                                    "Missing required view with ID: ${
                                                        inflate.resources.getResourceName(
                                                            R.id.tvEditResultExerciseInstructions
                                                        )
                                                    }"
                                                )
                                            } else throw NullPointerException(
                                                "Missing required view with ID: ${
                                                    inflate.resources.getResourceName(
                                                        R.id.tilEditResultAddResult
                                                    )
                                                }"
                                            )
                                        } else throw NullPointerException(
                                            "Missing required view with ID: ${
                                                inflate.resources.getResourceName(
                                                    R.id.rvEditResultAttachmentsPreview
                                                )
                                            }"
                                        )
                                    } else throw NullPointerException(
                                        "Missing required view with ID: ${
                                            inflate.resources.getResourceName(
                                                R.id.rvEditResultAttachments
                                            )
                                        }"
                                    )
                                } else throw NullPointerException(
                                    "Missing required view with ID: ${
                                        inflate.resources.getResourceName(
                                            R.id.ivEditResultStatusIcon
                                        )
                                    }"
                                )
                            } else throw NullPointerException(
                                "Missing required view with ID: ${
                                    inflate.resources.getResourceName(
                                        R.id.ivEditResultClose
                                    )
                                }"
                            )
                        } else throw NullPointerException(
                            "Missing required view with ID: ${
                                inflate.resources.getResourceName(
                                    R.id.etAddResults
                                )
                            }"
                        )
                    } else throw NullPointerException(
                        "Missing required view with ID: ${
                            inflate.resources.getResourceName(
                                R.id.commentsContainer
                            )
                        }"
                    )
                } else throw NullPointerException(
                    "Missing required view with ID: ${
                        inflate.resources.getResourceName(
                            R.id.clEditResultContainer
                        )
                    }"
                )
            } else throw NullPointerException(
                "Missing required view with ID: ${
                    inflate.resources.getResourceName(
                        R.id.btnEditResultSaveResults
                    )
                }"
            )
        } else throw NullPointerException(
            "Missing required view with ID: ${
                inflate.resources.getResourceName(
                    R.id.btnEditResultAddMedia
                )
            }"
        )
    }
}
