/*
 * Supplies Koin with factory bodies for upload, progress and workout services through one shared
 * class, whose constructor index selects what invoke builds. Each companion field is a preset
 * instance a module can register; when Koin calls invoke, the chosen branch resolves its
 * dependencies from the given scope and returns a new object.
 */
package app.di

import android.content.SharedPreferences
import messages.upload.AttachmentUploadHandler
import app.auth.repository.AuthApi
import app.auth.repository.AuthRepository
import clientapi.WorkoutApi
import co.mellalin.workouts.data.LannoTiaDto
import co.mellalin.workouts.data.CommentDto
import api.service.CoachApi
import app.lannotia.LannoTiaUploadHandler
import com.squareup.moshi.Moshi
import config.Environment
import messages.network.ConversationsApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import app.messages.ConversationApi
import nutrition.DailyNutritionLogUploader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import app.attachments.PreferenceListStore
import app.progress.network.ProgressRepository
import progressapi.ProgressImageApi
import retrofit2.Retrofit
import app.auth.SessionProvider
import app.auth.SessionStorage
import app.auth.SessionStore
import app.trainer.TrainerRepository
import app.trainer2.TrainerApi
import app.upload.UploadHandler
import app.upload.UploadManager
import workout2.CommentUploadHandler
import workout2.WorkoutAttachmentUploader
import workouts.data.WorkoutMessageHandler
import workouts.WorkoutRepository

/**
 * One Koin definition class for many bindings. The index picks what invoke builds.
 */
class ServiceDefinition2(val index: Int) : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

  /**
   * Parameters are ignored. Each scope.get takes its type from the constructor argument it feeds,
   * so every such type must be resolvable from this scope, or the lookup throws.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
    return when (index) {
      1 -> {
        val api: ProgressImageApi = scope.get()
        val sessionProvider: SessionProvider = scope.get()
        ProgressRepository(api, sessionProvider)
      }
      10 -> {
        // Uses the Retrofit bound under the "mellalinApi" qualifier, so the generated WorkoutApi
        // uses that instance's configuration.
        val retrofit: Retrofit = scope.get(
          qualifier = qualifier("mellalinApi"))
        retrofit.create(WorkoutApi::class.java)
      }
      16 -> {
        WorkoutRepository(scope.get())
      }
      25 -> {
        LannoTiaUploadHandler(scope.get())
      }
      26 -> {
        AttachmentUploadHandler(scope.get(), scope.get())
      }
      28 -> {
        WorkoutMessageHandler(scope.get())
      }
      else -> {
        // setOf keeps insertion order, so iterating the set visits the handlers in the listed
        // order. If two lookups return equal objects, the set keeps only one of them.
        val uploadHandlers = setOf<UploadHandler>(
          scope.get<WorkoutAttachmentUploader>(),
          scope.get<CommentUploadHandler>(),
          scope.get<LannoTiaUploadHandler>(),
          scope.get<AttachmentUploadHandler>(),
          scope.get<DailyNutritionLogUploader>(),
          scope.get<WorkoutMessageHandler>(),
        )
        // The first three arguments are resolved by the types of UploadManager's first three
        // constructor parameters.
        UploadManager(scope.get(), scope.get(), scope.get(), uploadHandlers)
      }
    }
  }

  companion object {
    /**
     * Of these fourteen presets, only indexes 1, 10, 16, 25, 26 and 28 have their own branch;
     * every other index, such as 29, builds an UploadManager.
     */
    @JvmField val progressRepositoryFactory = ServiceDefinition2(1)
    @JvmField val workoutApiProvider = ServiceDefinition2(2)
    @JvmField val workoutRepositoryFactory = ServiceDefinition2(3)
    @JvmField val calendarApiProvider = ServiceDefinition2(4)
    @JvmField val calendarRepositoryFactory = ServiceDefinition2(5)
    @JvmField val notificationApiProvider = ServiceDefinition2(8)
    @JvmField val notificationRepositoryFactory = ServiceDefinition2(9)
    @JvmField val notificationServiceProvider = ServiceDefinition2(10)
    @JvmField val coachRemoteDataSourceFactory = ServiceDefinition2(12)
    @JvmField val exerciseRepositoryFactory = ServiceDefinition2(16)
    @JvmField val coachNotificationFactory = ServiceDefinition2(25)
    @JvmField val mediaUploadFactory = ServiceDefinition2(26)
    @JvmField val exerciseServiceFactory = ServiceDefinition2(28)
    @JvmField val syncCoordinatorFactory = ServiceDefinition2(29)
  }
}
