/*
 * Supplies a view model scoped to a ComponentActivity, choosing the view model class by an integer
 * kind. Each call passes the activity's ViewModelStore, its default creation extras and a scope
 * built from the activity to AppHelpers.createViewModel, with null for the two other arguments.
 * Kinds 0 through 4 map to NotificationChannels, CoachViewModel, ActionViewModel, ToggleViewModel
 * and ChooserViewModel, and any other value maps to LoginViewModel.
 */
package app.coach

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import app.chooser.ChooserViewModel
import app.core.LoginViewModel
import app.helpers.AppHelpers
import app.layout.scopeOf

/**
 * Implementing Function0 lets an instance serve as a no-argument producer of the view model.
 */
class ViewModelFunction(private val owner: ComponentActivity, private val kind: Int) :
    Function0<Any> {
    /**
     * The result is typed as Any to satisfy Function0<Any>, so callers must cast it to the
     * concrete class.
     */
    override fun invoke(): Any {
        return createViewModel()
    }

    fun createViewModel(): ViewModel {
        // kind is fixed at construction; unlisted values, negatives included, fall through to
        // LoginViewModel, e.g. kind 7 gives a LoginViewModel.
        return when (kind) {
            // The branches differ only in the class passed; store, extras and scope are read from
            // the owner on each call.
            0 -> AppHelpers.createViewModel(
                NotificationChannels::class,
                this.owner.viewModelStore,
                this.owner.getDefaultViewModelCreationExtras(),
                null,
                scopeOf(this.owner),
                null
            )

            1 -> AppHelpers.createViewModel(
                CoachViewModel::class,
                this.owner.viewModelStore,
                this.owner.getDefaultViewModelCreationExtras(),
                null,
                scopeOf(this.owner),
                null
            )

            2 -> AppHelpers.createViewModel(
                ActionViewModel::class,
                this.owner.viewModelStore,
                this.owner.getDefaultViewModelCreationExtras(),
                null,
                scopeOf(this.owner),
                null
            )

            3 -> AppHelpers.createViewModel(
                ToggleViewModel::class,
                this.owner.viewModelStore,
                this.owner.getDefaultViewModelCreationExtras(),
                null,
                scopeOf(this.owner),
                null
            )

            4 -> AppHelpers.createViewModel(
                ChooserViewModel::class,
                this.owner.viewModelStore,
                this.owner.getDefaultViewModelCreationExtras(),
                null,
                scopeOf(this.owner),
                null
            )

            else -> AppHelpers.createViewModel(
                LoginViewModel::class,
                this.owner.viewModelStore,
                this.owner.getDefaultViewModelCreationExtras(),
                null,
                scopeOf(this.owner),
                null
            )
        }
    }
}
