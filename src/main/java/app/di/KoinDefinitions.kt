/*
 * Supplies the object-building code for Koin definitions through one class whose integer index
 * picks the branch to run. Koin calls invoke with the requesting scope and any parameters. Each
 * branch pulls its collaborators from that scope with get and constructs one object. The companion
 * holds one preset instance per index, ready to hand to Koin as definitions.
 */
package app.di

import app.auth.repository.AuthRepository
import android.content.SharedPreferences
import assessment.AssessmentDetailsViewModel
import app.assessment.report.AssessmentRepository
import app.attachments.PreferenceListStore
import app.attachments.TempIdStore
import app.auth.SessionProvider
import co.mellalin.messages.data.network.model.list.GroupMessagePersistenceModel
import co.mellalin.upload.Upload
import coach.CoachWorkoutViewModel
import coach.NotificationRepository
import coach2.SyncWorkoutSuspend
import coach2.WorkoutRepository
import em.e0_2
import upload.ImageUploadManager
import upload.IxriVelUploader
import kotlin.jvm.internal.Lambda
import app.messages.ConversationApi
import app.messages.repository.ConversationListStore
import app.messages.repository.ConversationMessageRepository
import app.messages.repository.MessagingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.progress.network.ProgressRepository
import settings.SettingsSource
import sources.StateSource
import app.trainer.TrainerRepository
import app.upload.AmazonUploader
import app.upload.IdPool
import app.upload.MessageCache
import app.upload.UploadCallback
import app.upload.UploadContext
import app.upload.UploadQueue
import app.upload.UploadSettings
import app.upload.UploadStore

// Koin definition lambdas; the index selects which definition is built.
class KoinDefinitions(val index: Int) : Lambda<Any>(2), (Scope, ParametersHolder) -> Any {

    /**
     * The function type (Scope, ParametersHolder) -> Any matches the shape of a Koin definition,
     * and Lambda(2) records that arity. Dependencies are looked up again on every call, so each
     * result reflects whatever the scope provides at that moment.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        0 -> ImageUploadManager(
            scope.get<UploadContext>(),
            scope.get<UploadCallback>(),
            scope.get<SessionProvider>(),
            scope.get<ProgressRepository>()
        )
        1 -> IxriVelUploader(scope.get<ProgressRepository>())
        10 -> SyncWorkoutSuspend(
            scope.get<NotificationRepository>(),
            scope.get<ConversationApi>(),
            scope.get<SessionProvider>(),
            scope.get<StateSource>()
        )
        12 -> SettingsSource(
            scope.get<TrainerRepository>(),
            scope.get<StateSource>()
        )
        14 -> WorkoutRepository(
            scope.get<CoachWorkoutViewModel>(),
            scope.get<UploadQueue>(),
            scope.get<StateSource>()
        )
        // This branch makes no scope lookups, so it depends on no other definition.
        16 -> UploadSettings()
        21 -> ContinuationState(scope)
        else -> {
            // Every index without its own branch, such as 29, lands here. Destructuring reads the
            // first parameter supplied with the request as a Long, so callers must pass an
            // assessment id when resolving this definition.
            val (assessmentId: Long) = parameters
            AssessmentDetailsViewModel(
                assessmentId,
                scope.get<AssessmentRepository>(),
                scope.get<StateSource>()
            )
        }
    }

    /**
     * The class holds only its index, so each of these shared instances can be reused across any
     * number of registrations.
     */
    companion object {
        val factory0: KoinDefinitions = KoinDefinitions(0)
        val factory1: KoinDefinitions = KoinDefinitions(1)
        val factory10: KoinDefinitions = KoinDefinitions(10)
        val factory11: KoinDefinitions = KoinDefinitions(11)
        val factory12: KoinDefinitions = KoinDefinitions(12)
        val factory13: KoinDefinitions = KoinDefinitions(13)
        val factory14: KoinDefinitions = KoinDefinitions(14)
        val singleLoader: KoinDefinitions = KoinDefinitions(16)
        val singleList: KoinDefinitions = KoinDefinitions(21)
        val viewModel29: KoinDefinitions = KoinDefinitions(29)
    }
}
