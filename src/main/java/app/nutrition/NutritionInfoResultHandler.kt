/*
 * Acts as an untyped callback. For kind 0 it takes a NutritionResult and fills the fragment's view
 * binding on success, or reports the error and shows a dialog on failure. On success it shows or
 * hides the description block, where the coach name and image are set. It then fills both
 * threshold texts whether or not a description exists.
 */
package app.nutrition

import android.view.View
import app.nutrition2.ErrorResult
import app.nutrition2.NutritionResult
import app.nutrition2.SuccessResult
import androidx.navigation.fragment.findNavController
import co.mellalin.client.R
import co.mellalin.client.ui.nutrition.NutritionInfoFragment
import com.bumptech.glide.Glide
import extensions.showErrorDialog

/**
 * Callback of the plan's info: kind 0 handles a NutritionResult.
 */
class NutritionInfoResultHandler(
    private val fragment: NutritionInfoFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        // Any kind other than 0 does nothing.
        when (kind) {
            0 -> {
                // A null param, or one that is not a NutritionResult, makes this cast throw.
                val result = param as NutritionResult
                when (result) {
                    is SuccessResult -> {
                        val binding = fragment.binding
                        val description = result.description

                        // A null or blank description hides the whole container, and the coach
                        // name and image are then left as they were.
                        if (description.isNullOrBlank()) {
                            binding.descriptionContainer.visibility = View.GONE
                        } else {
                            binding.descriptionContainer.visibility = View.VISIBLE
                            binding.description.text = description

                            // With a last name, the formatted name string is used; a null last
                            // name falls back to the no-name string.
                            val coachName = result.coachLastName?.let {
                                fragment.getString(R.string.nutrition_plan_coach_name, it)
                            } ?: fragment.getString(R.string.nutrition_plan_coach_no_name)
                            binding.coachName.text = coachName

                            // Glide loads the URL into the image view; a null URL sets the default
                            // account drawable instead.
                            result.coachImageUrl?.let {
                                binding.coachImage.apply {
                                    Glide
                                        .with(context)
                                        .load(it)
                                        .into(this)
                                }
                            } ?: binding.coachImage.setImageResource(R.drawable.ic_account_default)
                        }

                        val threshold = result.threshold
                        binding.thresholdTitle.text =
                            fragment.getString(R.string.nutrition_plan_threshold_title, threshold)

                        // The format arguments are passed in this order: 200, then the threshold,
                        // the minimum and the maximum, so the string resource's placeholders must
                        // follow it.
                        binding.thresholdDescription.text =
                            fragment.getString(
                                R.string.nutrition_plan_threshold_description,
                                200,
                                threshold,
                                result.thresholdMin,
                                result.thresholdMax
                            )
                    }

                    is ErrorResult -> {
                        // The error is reported to the view model before any dialog; the dialog
                        // appears only while the fragment still has a context.
                        fragment.infoViewModel.reportError(result.error)

                        fragment.context?.run {
                            // OK closes the dialog and leaves the screen (MultiActionDialogClickListener
                            // kind 6).
                            showErrorDialog(
                                R.string.error_generic_title,
                                R.string.error_generic_message
                            ) { fragment.findNavController().navigateUp() }
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
