package co.mellalin.client.ui.coach.activity

import android.graphics.Color
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.viewModelScope
import app.theme.ThemeColors
import co.mellalin.client.R
import kotlinx.coroutines.launch
import workoutdetail.CoachWorkoutDetailState

/**
 * The toolbar's message item of the coach's workout review (FragmentMenuProvider's type 0): it opens the
 * conversation with the workout's client.
 */
class CoachWorkoutDetailMenuProvider(val host: CoachWorkoutDetailFragment) : MenuProvider {

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // The item is added by title only, with no id, so this string must stay identical to the
        // title passed to menu.add in onCreateMenu.
        if (menuItem.title == "coachWorkoutMenuMessage") {
            with(host) {
                val viewModel = detailViewModel
                val clientId = navArgs.clientId.toInt()
                // The loading state is set synchronously before the IO load starts.
                viewModel.state.value = CoachWorkoutDetailState.Loading
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.loadConversation(clientId)
                }
            }
            return true
        }
        else return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        with(host) {
            menu.add("coachWorkoutMenuMessage").apply {
                // When the drawable is missing, the icon is set to null. Color.parseColor
                // throws IllegalArgumentException if organizationTextColor isn't a
                // parseable color string.
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_messages)
                if (drawable != null) {
                    DrawableCompat.setTint(drawable, Color.parseColor(ThemeColors.getOrganizationTextColor()))
                }
                icon = drawable
                setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }
    }
}
