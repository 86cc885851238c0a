package menu

import android.graphics.Color
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.coach.BaseToolbarFragment
import app.theme.ThemeColors
import app.workouts2.Loading2
import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment
import co.mellalin.client.ui.coach.clients.CoachTodayClientsFragment
import kotlinx.coroutines.launch

/**
 * The toolbar item of the coach's client screens (FragmentMenuProvider's types 1 and 2): type 1 messages
 * the client of CaltaDorWorkoutListFragment, 2 opens all clients from CoachTodayClientsFragment. A type
 * that doesn't match the host's class throws ClassCastException at the cast.
 */
class ClientsMenuProvider(val host: BaseToolbarFragment<*>, val type: Int) : MenuProvider {

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (type) {
            1 -> { //CaltaDorWorkoutListFragment
                // Items are added by title only, with no id, so these strings must stay identical
                // to the titles passed to menu.add in onCreateMenu.
                if (menuItem.title == "Navigate to Message") {
                    with(host as CaltaDorWorkoutListFragment){
                        val viewModel = viewModel
                        val clientId = selectedClient.clientId
                        viewModel.loadingState.postValue(Loading2("Loading Messages"))
                        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                            viewModel.loadConversation(clientId)
                        }
                    }
                    return true
                }
                else false
            }

            else -> { //coachTodayClientsFragment
                if (menuItem.title == "Navigate to Client's list") {
                    with(host as CoachTodayClientsFragment){
                        findNavController().navigate(R.id.action_today_client_to_all_clients)
                    }
                    return true
                }
                else false
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (type) {
            1 -> {
                with(host as CaltaDorWorkoutListFragment){
                    menu.add("Navigate to Message").apply {
                        // When the drawable is missing, the icon is set to null.
                        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_messages)
                        if (drawable != null) {
                            DrawableCompat.setTint(drawable, Color.parseColor(ThemeColors.getOrganizationTextColor()))
                        }
                        icon = drawable
                        setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
            }
            else -> {
                with(host as CoachTodayClientsFragment){
                    menu.add("Navigate to Client's list").apply {
                        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_clients_default)
                        if (drawable != null) {
                            DrawableCompat.setTint(drawable, Color.parseColor(ThemeColors.getOrganizationTextColor()))
                        }
                        icon = drawable
                        setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
            }
        }
    }
}
