package co.mellalin.client.ui.account.countries

import app.ui.adapter.MultiViewAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import binding.CountrySelectorBinding
import app.binding2.BaseViewBindingFragment
import countries.CountriesLoaded
import app.coroutine.CountriesViewModel
import countries.LoadingCountries
import extensions.observe
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CountrySelectorBottomSheet : BaseViewBindingFragment<CountrySelectorBinding>(CountrySelectorBinding::inflate) {

	private lateinit var adapter: MultiViewAdapter
	private val viewModel: CountriesViewModel by viewModel()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding().searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
			// Returning false leaves submit handling to SearchView.
			override fun onQueryTextSubmit(query: String?): Boolean = false

			// Every keystroke refilters. A null query is filtered as an empty string.
			override fun onQueryTextChange(newText: String?): Boolean {
				viewModel.filter(newText.orEmpty())
				return true
			}
		})
		binding().closeButton.setOnClickListener { findNavController().popBackStack() }

		// Each CountriesLoaded builds a new adapter instead of updating the existing one.
		observe(viewModel.state) { state ->
			if (state is CountriesLoaded) {
				adapter = MultiViewAdapter(state.countries)
				binding().countryList.adapter = adapter
			}
		}

		// Reuse the cached list when present, otherwise load it
		with(viewModel) {
			// Every view creation passes through LoadingCountries first, even when a cached list
			// is emitted right after.
			mutableState.value = LoadingCountries
			if (countries.isNotEmpty()) {
				mutableState.value = CountriesLoaded(countries)
			} else {
				// The load runs in viewModelScope on the IO dispatcher, so it can outlive this
				// view.
				viewModelScope.launch(dispatchers.io()) { loadCountries() }
			}
		}
	}
}
