/*
 * Lists countries in a RecyclerView, each row showing a flag, name and phone code, and reports a
 * tapped row's country. onCreateViewHolder finds the row's three required child views and wraps
 * them in an ItemBinding and an ItemClickHolder built with listener. onBindViewHolder fills those
 * views from items and sends clicks through the holder with that row's country. Because items is a
 * var, every count and bind reads the list last assigned.
 */
package app.countryselector

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ItemBinding
import co.mellalin.client.R
import com.google.android.material.textview.MaterialTextView
import ui.countries.CountryUiModel
import workouts.holder.ItemClickHolder

/**
 * The country selector's list: each row's flag, name and phone code; a tap hands the country to
 * [listener] (MultiViewAdapter's country mode and ClickDispatcher kind 1).
 */
class CountryListAdapter(
    var items: List<CountryUiModel>,
    private val listener: (Any?) -> Unit,
) : RecyclerView.Adapter<ItemClickHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Each bind sets a new click listener that captures this position's country, so a recycled row
     * reports the country it now shows.
     */
    override fun onBindViewHolder(holder: ItemClickHolder, position: Int) {
        val country = items[position]
        holder.state.apply {
            imageCountry.setImageDrawable(ContextCompat.getDrawable(root.context, country.imageResource))
            nameCountry.text = country.name
            codeCountry.text = country.countryCode
            root.setOnClickListener { holder.itemClickListener.invoke(country) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemClickHolder {
        // missingId tracks the view being looked up, so the exception names the first required
        // child that is absent.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country_selector, parent, false)
        var missingId = R.id.codeCountry
        val codeCountry = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.codeCountry)
        if (codeCountry != null) {
            missingId = R.id.imageCountry
            val imageCountry = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imageCountry)
            if (imageCountry != null) {
                missingId = R.id.nameCountry
                val nameCountry = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.nameCountry)
                if (nameCountry != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val binding = ItemBinding(view as LinearLayout, codeCountry, imageCountry, nameCountry)
                    return ItemClickHolder(binding, listener)
                }
            }
        }
        // This is reached only when a lookup returned null. For example, if codeCountry and
        // imageCountry are found but nameCountry is not, missingId is R.id.nameCountry.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
