/*
 * Builds view models for Koin by mapping an integer index to one constructor call, with each
 * constructor argument resolved by type from the Koin scope. The companion object holds one shared
 * instance per index, and these instances serve as the definition lambdas. When Koin asks for a
 * view model, it calls invoke with the current scope. The index set at construction then picks the
 * single branch that runs.
 */
package app.di

import account.AccountViewModel
import androidx.lifecycle.SavedStateHandle
import app.auth.repository.AuthRepository
import app.auth.SessionStorage
import co.mellalin.workouts.data.WorkoutUiModel
import app.coach.CoachViewModel
import app.coach.StartupViewModel
import app.coach.ToggleViewModel
import app.caltador.ClientsSource
import caltador.WorkoutListSource
import app.coach2.CoachRepository
import app.messages3.MessageListViewModel
import device.DeviceViewModel
import dispatchers.CoroutineDispatchers
import errors.ErrorHandler
import gallery.PhotosRepository
import media.MediaRepository
import app.messages.repository.ConversationListSource
import app.messages.repository.MemberSource
import app.messages.repository.MessageUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.progress.photos.DateSelectionViewModel
import app.progress.photos.PhotoSessionsViewModel
import preferences.PreferencesStore
import profile.ProfileRepository
import profile.ProfileViewModel
import app.progress.network.ProgressRepository
import app.upload.UploadQueue
import settings.SettingsRepository
import timer.Stopwatch
import app.ui.timer.StopwatchViewModel
import app.ui.timer.TimerStateMapper
import wearablesync.WearablesUpdateController
import workout2.WorkoutRepository

// Koin view model definition; the index selects which view model is built.
class ViewModelFactory(
    val index: Int,
) : (Scope, ParametersHolder) -> Any? {

    /**
     * Koin passes the resolving scope here, and each branch pulls its dependencies with scope.get.
     * The get calls must list the types in the same order as the target constructor's parameters,
     * because the view models take positional arguments.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any {
        // The branch depends only on the index fixed when the factory was created, not on the
        // call. For example, PROFILE holds 14, so invoking it builds a ProfileViewModel from five
        // resolved dependencies. Any index without a branch reaches else, and error throws
        // IllegalStateException with that index in the message.
        return when (index) {
            // PhotoSessionsViewModel and DateSelectionViewModel both take UploadQueue, so each
            // gets whatever UploadQueue binding the scope provides.
            0 -> PhotoSessionsViewModel(
                scope.get<PhotosRepository>(),
                scope.get<UploadQueue>(),
                scope.get<ErrorHandler>()
            )
            1 -> CoachViewModel(
                scope.get<CoroutineDispatchers>(),
                scope.get<AuthRepository>(),
                scope.get<ErrorHandler>()
            )
            3 -> DeviceViewModel(
                scope.get<ProfileRepository>(),
                scope.get<ErrorHandler>()
            )
            4 -> DateSelectionViewModel(
                scope.get<ProgressRepository>(),
                scope.get<UploadQueue>(),
                scope.get<ErrorHandler>()
            )
            // This branch has the most dependencies, at five. Each scope.get throws if the scope
            // has no definition for that type, so every listed type must be declared in the Koin
            // modules.
            12 -> MessageListViewModel(
                scope.get<MediaRepository>(),
                scope.get<MemberSource>(),
                scope.get<MessageUpdater>(),
                scope.get<AuthRepository>(),
                scope.get<ErrorHandler>()
            )
            13 -> AccountViewModel(
                scope.get<ErrorHandler>(),
                scope.get<AuthRepository>(),
                scope.get<SettingsRepository>(),
                scope.get<ClientsSource>()
            )
            14 -> ProfileViewModel(
                scope.get<AuthRepository>(),
                scope.get<ProfileRepository>(),
                scope.get<PreferencesStore>(),
                scope.get<SettingsRepository>(),
                scope.get<ErrorHandler>()
            )

            25 -> StartupViewModel(
                scope.get<ConversationListSource>(),
                scope.get<ClientsSource>(),
                scope.get<ErrorHandler>()
            )
            else -> error("No view model for index $index")
        }
    }

    companion object {
        @JvmField val PHOTO_SESSIONS = ViewModelFactory(0)
        @JvmField val COACH = ViewModelFactory(1)
        @JvmField val ACTION = ViewModelFactory(2)
        @JvmField val DEVICE = ViewModelFactory(3)
        @JvmField val DATE_SELECTION = ViewModelFactory(4)
        @JvmField val GOALS = ViewModelFactory(6)
        @JvmField val LOGIN = ViewModelFactory(7)
        @JvmField val DOCUMENTS = ViewModelFactory(8)
        @JvmField val PROFILE_IMAGE = ViewModelFactory(9)
        @JvmField val COUNTRIES = ViewModelFactory(10)
        @JvmField val CONVERSATIONS = ViewModelFactory(11)
        @JvmField val MESSAGE_LIST = ViewModelFactory(12)
        @JvmField val ACCOUNT = ViewModelFactory(13)
        @JvmField val PROFILE = ViewModelFactory(14)
        @JvmField val COACH_PROFILE = ViewModelFactory(15)
        @JvmField val NOTIFICATIONS = ViewModelFactory(16)
        @JvmField val COACH_WORKOUT = ViewModelFactory(17)
        @JvmField val VIEW_STATE = ViewModelFactory(18)
        @JvmField val CLIENTS = ViewModelFactory(19)
        @JvmField val CLIENT_WORKOUTS = ViewModelFactory(20)
        @JvmField val WORKOUT_LIST = ViewModelFactory(21)
        @JvmField val WEARABLES = ViewModelFactory(22)
        /**
         * STARTUP's value of 25 matches the branch that builds StartupViewModel from the
         * conversation list, clients and error handler.
         */
        @JvmField val STARTUP = ViewModelFactory(25)
        @JvmField val WORKOUT_DETAIL = ViewModelFactory(28)
        @JvmField val WORKOUT = ViewModelFactory(29)
    }
}
