/*
 * Returns a function that inflates the nutrition documents layout and wraps its root and recycler
 * view in ListBinding. The view is inflated detached and added to the parent only when
 * attachToParent is true, which then requires a non-null parent. If the recycler view is missing,
 * it throws NullPointerException naming that ID.
 */
package app.nutrition

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListBinding
import co.mellalin.client.R

/**
 * Inflate [ListBinding] from [fragment_nutrition_documents]
 */
@Suppress("FunctionName")
fun NutritionDocumentsBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ListBinding =
    inflate@{ inflater, parent, attachToParent ->
        val view: View = inflater.inflate(R.layout.fragment_nutrition_documents, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        val nutritionDocumentRecyclerView =
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.nutritionDocumentRecyclerView)
        // The cast of the root view assumes the layout's root is a ConstraintLayout.
        return@inflate if (null != nutritionDocumentRecyclerView) {
            ListBinding(
                view as ConstraintLayout,
                nutritionDocumentRecyclerView
            )
        } else {
            val missingId = view.resources.getResourceName(R.id.nutritionDocumentRecyclerView)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }
