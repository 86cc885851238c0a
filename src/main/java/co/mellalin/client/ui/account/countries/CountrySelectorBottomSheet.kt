package co.mellalin.client.ui.account.countries

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.binding.BottomSheetCountrySelectorBinding
import app.binding2.BaseViewBindingFragment
import app.coroutine.CountriesViewModel
import app.coroutine.NoOpStep
import app.coroutine.NotifyCountries
import app.coroutine.filterCountriesAndNotify
import app.coroutine.loadCountriesAndNotify
import app.countryselector.CountryListAdapter
import app.countryselector.CountrySelectorBindingInflater
import app.countryselector.CountrySelectorBottomSheetBinder
import extensions.observeLiveData
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CountrySelectorBottomSheet : BaseViewBindingFragment<BottomSheetCountrySelectorBinding>(CountrySelectorBindingInflater.INSTANCE) {

	lateinit var countryAdapter: CountryListAdapter
	/** Shared with the edit profile screen, which receives the picked country. */
	val viewModel: CountriesViewModel by activityViewModel()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
			// Returning false leaves submit handling to SearchView.
			override fun onQueryTextSubmit(query: String?): Boolean = false

			// Every keystroke refilters. A null query is filtered as an empty string.
			override fun onQueryTextChange(newText: String?): Boolean {
				viewModel.viewModelScope.launch(viewModel.dispatchers.io()) { viewModel.filterCountriesAndNotify(newText.orEmpty()) }
				return true
			}
		})
		binding.imageButtonClose.setOnClickListener { findNavController().popBackStack() }

		// The binder shows loading, the list, the filtered list and failures.
		observeLiveData(viewLifecycleOwner, viewModel.countriesLive, CountrySelectorBottomSheetBinder(this, 1))

		// Reuse the cached list when present, otherwise load it
		with(viewModel) {
			// Every view creation passes through loading first, even when a cached list
			// is emitted right after.
			state.value = NoOpStep.INSTANCE
			if (countries.isNotEmpty()) {
				state.value = NotifyCountries(countries)
			} else {
				// The load runs in viewModelScope on the IO dispatcher, so it can outlive this
				// view.
				viewModelScope.launch(dispatchers.io()) { loadCountriesAndNotify() }
			}
		}
	}
}
