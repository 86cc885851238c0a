/*
 * Connects the country selector bottom sheet to its view model and its country list. A kind 0
 * instance is handed to CountryListAdapter as the row click callback; an instance of any other
 * kind consumes CountryEvent states. A loading step shows the spinner, a full country list builds
 * and installs a new adapter, and a filtered list swaps that adapter's items. A click publishes
 * the chosen country with its phone mask to the view model state and then dismisses the sheet.
 * Filtered results update the list only after NotifyCountries has created the adapter.
 */
package app.countryselector

import app.binding.BottomSheetCountrySelectorBinding
import app.coroutine.Failure
import app.coroutine.CountryEvent
import app.coroutine.NoOpStep
import app.coroutine.NotifyCountries
import app.coroutine.NotifyCountrySelected
import app.coroutine.NotifyFilteredCountries
import views.ViewUtils
import extensions.showError
import androidx.recyclerview.widget.LinearLayoutManager
import co.mellalin.client.ui.account.countries.CountrySelectorBottomSheet
import countries.PhoneNumberFormatter
import ui.countries.CountryUiModel

/**
 * Function reference into [CountrySelectorBottomSheet]: kind 0 handles a clicked country,
 * any other kind handles a new country selector view state.
 */
class CountrySelectorBottomSheetBinder(
    private val receiver: CountrySelectorBottomSheet,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when(kind) {
            0 -> {
                val countryUiModel = arg as CountryUiModel
                // The view model's cache must be a PhoneNumberFormatter, otherwise this throws
                // ClassCastException.
                val digitalNumberFormatter = receiver.viewModel.cache as PhoneNumberFormatter
                val phoneNumberPattern = digitalNumberFormatter.getPhoneMask(countryUiModel.countryIso)
                // The mask is looked up from the clicked country's ISO code and sent together with
                // the country, so observers receive both in one state value.
                receiver.viewModel.state.value =
                    NotifyCountrySelected(country = countryUiModel, pattern = phoneNumberPattern)
                receiver.dismiss()
            }
            else -> {
                // An argument that is not a CountryEvent throws here; CountryEvent subtypes not
                // matched below fall through and change nothing.
                val event = arg as CountryEvent
                when {
                    // NoOpStep is shown as loading: the list is hidden and the progress bar is
                    // shown.
                    event is NoOpStep -> {
                        val viewBinding = receiver.binding as BottomSheetCountrySelectorBinding
                        ViewUtils.setVisible(viewBinding.recyclerViewCountries, false)
                        ViewUtils.setVisible(viewBinding.loadingView, true)
                    }
                    event is Failure -> {
                        // The event's fatal flag is passed through to showError together with the
                        // throwable.
                        receiver.showError(event.throwable, event.fatal);
                    }
                    event is NotifyCountries -> {
                        // Each full list replaces the adapter with a new one whose clicks go to a
                        // kind 0 binder on the same sheet.
                        receiver.countryAdapter = CountryListAdapter(
                            event.countries,
                            CountrySelectorBottomSheetBinder(receiver, 0)
                        )
                        val viewBinding = receiver.binding as BottomSheetCountrySelectorBinding
                        ViewUtils.setVisible(viewBinding.recyclerViewCountries, true)
                        ViewUtils.setVisible(viewBinding.loadingView, false)
                        // A new layout manager is created and set every time a full list arrives.
                        val linearLayoutManager = LinearLayoutManager(receiver.requireContext())
                        viewBinding.recyclerViewCountries.setLayoutManager(linearLayoutManager)
                        viewBinding.recyclerViewCountries.setAdapter(receiver.countryAdapter)
                    }
                    event is NotifyFilteredCountries -> {
                        val viewBinding = receiver.binding as BottomSheetCountrySelectorBinding
                        ViewUtils.setVisible(viewBinding.recyclerViewCountries, true)
                        ViewUtils.setVisible(viewBinding.loadingView, false)
                        // countryAdapter is lateinit and stays unset until the full country list has loaded
                        val countryAdapter = try {
                            receiver.countryAdapter
                        } catch (e: UninitializedPropertyAccessException) {
                            null
                        }
                        if (countryAdapter != null) {
                            // Items are replaced with a mutable copy and every row is redrawn;
                            // without an adapter the list is only made visible.
                            countryAdapter.items = event.countries.toMutableList()
                            countryAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
