/*
 * Inflates the country selector bottom sheet layout and builds its view binding, and can be passed
 * anywhere a function of (inflater, parent, attach flag) is expected. The layout is inflated
 * detached and added to the parent only on request. Four required child views are then looked up
 * in nested order, and the first one not found is named by its resource name in a
 * NullPointerException. The companion INSTANCE gives callers one shared function object.
 */
package app.countryselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.BottomSheetCountrySelectorBinding
import co.mellalin.client.R

class CountrySelectorBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetCountrySelectorBinding {
    @Override
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): BottomSheetCountrySelectorBinding {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which the LinearLayout cast further down depends on.
        val root: View = inflater.inflate(R.layout.bottom_sheet_country_selector, parent, false)
        if (attachToParent) {
            // When attachToParent is true a null parent fails here with a NullPointerException.
            parent!!.addView(root)
        }
        // Holds the ID of the view currently being looked up, so that if a lookup fails it still
        // names the first missing view.
        var i: Int
        i = R.id.imageButtonClose
        val imageButtonClose: AppCompatImageView? = ViewBindings.findChildViewById<AppCompatImageView>(root, i)
        if (imageButtonClose != null) {
            i = R.id.loadingView
            val loadingView: ProgressBar? = ViewBindings.findChildViewById<ProgressBar>(root, i)
            if (loadingView != null) {
                i = R.id.recyclerViewCountries
                val recyclerViewCountries: RecyclerView? = ViewBindings.findChildViewById<RecyclerView>(root, i)
                if (recyclerViewCountries != null) {
                    i = R.id.searchView
                    val searchView: SearchView? = ViewBindings.findChildViewById<SearchView>(root, i)
                    if (searchView != null) {
                        // The cast assumes the layout's root element is a LinearLayout; any other
                        // root type throws ClassCastException.
                        return BottomSheetCountrySelectorBinding(
                            root as LinearLayout,
                            imageButtonClose,
                            loadingView,
                            recyclerViewCountries,
                            searchView
                        )
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val missingId: String = root.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    companion object {
        @JvmField
        val INSTANCE = CountrySelectorBindingInflater()
    }
}
