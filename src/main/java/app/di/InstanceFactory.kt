/*
 * Declares the app's Koin graph as groups of registration blocks. Each block runs with a Module as
 * receiver and pairs a type with a definition cast by typed(), sometimes adding a string qualifier
 * or extra bound interfaces. Nothing is built while a block runs; Koin builds an instance when it
 * is first looked up, so the order of lines inside a block decides nothing. A single is shared by
 * every consumer, a factory is built anew on each lookup, and a viewModel is kept per ViewModel
 * owner. A bind makes the same instance resolvable under the bound type too.
 */
package app.di

import login.profile.ClientProfileViewModel
import android.content.SharedPreferences
import analytics.FirebaseEventLogger
import analytics.MixpanelEventLogger
import app.analytics.AnalyticsProvider
import app.api.NotificationApi
import app.coach2.CoachRepository
import app.core.LoginViewModel
import app.attachments.TempIdStore
import app.attachment.VimeoApi
import app.auth.SessionProvider
import app.chooser.ChooserViewModel
import app.coach.ToggleViewModel
import app.ui.timer.StopwatchViewModel
import app.ui.timer.TimerStateMapper
import app.auth.repository.ProfileViewModel
import app.coach.CoachViewModel
import app.settings.SettingsRepository
import app.upload.UploadSettings
import co.mellalin.client.ui.login.LoginSharedViewModel
import flags.FeatureFlagProvider
import main.ConnectivityViewModel
import main.MainViewModel
import main.UnreadBadgeViewModel
import app.auth.SessionStorage
import app.auth.SessionStore
import app.auth.repository.AuthApi
import app.auth.repository.AuthRepository
import app.core.Environment2
import app.messages.ConversationApi
import app.messages.repository.ConversationListSource
import app.messages.repository.ConversationListStore
import app.messages.repository.ConversationMessageRepository
import app.messages.repository.ConversationRepository
import app.messages.repository.MemberSource
import app.messages.repository.MessageUpdater
import app.messages.repository.MessagingRepository
import app.messages3.ConversationsViewModel
import app.messages3.MessageListViewModel
import app.review.ReviewLauncher
import app.timer.ApplicationHolder
import app.trainer.TrainerRepository
import app.trainer2.TrainerApi
import app.ui.timer.TimerViewModel
import app.upload.AmazonUploader
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import app.upload.IdPool
import app.upload.MessageCache
import app.upload.UploadCallback
import app.upload.UploadQueue
import app.upload.UploadStore
import api.service.CoachApi
import assessment.api.AssessmentApi
import com.squareup.moshi.Moshi
import messages.network.ConversationsApi
import messages.network.MessageCreateApi
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import retrofit2.Retrofit
import sources.StateSource
import wearables.FeatureCheck
import wearables.WearablesEnabledCheck
import workout2.WorkoutApi
import workout2.CommentUploadHandler
import workout2.WorkoutAttachmentUploader
import workout2.WorkoutRepository

/** The module declarations of [ApiClients]: each registers definitions of the files beside it. */
object InstanceFactory {
    /**
     * T comes from the registration the result is handed to, so in
     * single<SharedPreferences>(definition = baseUrlPrefs.typed()) T is SharedPreferences. Because
     * T is erased, the cast cannot check that the definition really produces that type. A mismatch
     * passes here and fails only later, as a ClassCastException when the instance is resolved or
     * used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> ServiceDefinition.typed(): Definition<T> = this as Definition<T>

    /** Preferences, the selected environment and the user role, the session and app-wide services. */
    @JvmField val CORE: Module.() -> Unit = {
        // Every SharedPreferences here is told apart only by its string qualifier, so a
        // consumer must ask for exactly the same string to get this instance.
        single<SharedPreferences>(
            StringQualifier("co.mellalin.client.PREFS_NAME_BASE_URL"),
            definition = baseUrlPrefs.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.client.PREFS_NAME_AWS"),
            definition = awsPrefs.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.client.PREFS_ENVIRONMENT"),
            definition = environmentPrefs.typed()
        )
        // A factory runs its definition again on every lookup instead of keeping one
        // instance as single does.
        factory<Environment2>(
            StringQualifier("co.mellalin.client.KEY_SELECTED_ENVIRONMENT"),
            definition = selectedEnvironment.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.login.ROLE"),
            definition = rolePrefs.typed()
        )
        // Also a factory, so every injection of the role string runs the definition again.
        factory<String>(
            StringQualifier("co.mellalin.client.KEY_USER_ROLE"),
            definition = userRole.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.login.LOGIN"),
            definition = loginPrefs.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.client.PREFS_NAME_UPLOADS"),
            definition = uploadPrefs.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.client.PREFS_NAME_TEMP_COMMENT"),
            definition = clientTempCommentPrefs.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.coach.PREFS_NAME_TEMP_COMMENT"),
            definition = coachTempCommentPrefs.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.client.PREFS_NAME_TEMP_MESSAGE"),
            definition = tempMessagePrefs.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.client.PREFS_NAME_TEMP_GROUP_MESSAGE"),
            definition = tempGroupMessagePrefs.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.client.PREFS_NAME_TEMP_ID"),
            definition = tempIdPrefs.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.login.DEBUG_UPLOAD_SETTINGS"),
            definition = debugUploadSettingsPrefs.typed()
        )
        single<SharedPreferences>(
            StringQualifier("co.mellalin.client.PREFS_NAME_REVIEW_PERSISTENCE"),
            definition = reviewPersistencePrefs.typed()
        )
        single<FirebaseEventLogger>(definition = firebaseEventLogger.typed())
        single<MixpanelEventLogger>(definition = mixpanelLogger.typed()) bind AnalyticsProvider::class
        single<SessionStore>(definition = sessionStore.typed()) bind SessionProvider::class
        // The same instance can also be resolved as FeatureCheck.
        single<WearablesEnabledCheck>(
            definition = wearablesEnabledCheck.typed()
        ) bind FeatureCheck::class
        single<ReviewLauncher>(definition = reviewLauncher.typed()) bind ReviewLauncher::class
        single<StateSource>(definition = stateHelper.typed())
    }

    /** The pending lists kept in preferences, each under the qualifier its users ask for. */
    @JvmField val STORAGE: Module.() -> Unit = {
        single<MessageCache>(StringQualifier("co.mellalin.client.KEY_COMMENT_PERSISTENCE"), definition = clientCommentCache.typed())
        single<MessageCache>(StringQualifier("co.mellalin.coach.KEY_COACH_COMMENT_PERSISTENCE"), definition = coachCommentCache.typed())
        single<MessageCache>(StringQualifier("co.mellalin.client.KEY_MESSAGE_PERSISTENCE"), definition = messageStore.typed())
        single<MessageCache>(StringQualifier("co.mellalin.client.KEY_GROUP_MESSAGE_PERSISTENCE"), definition = groupMessageStore.typed())
        single<MessageCache>(definition = uploadStore.typed())
        single<TempIdStore>(definition = tempIdStore.typed()) bind UploadStore::class
    }

    /** Moshi, the HTTP cache and client, and the Retrofits of the app API and of Vimeo. */
    @JvmField val NETWORK: Module.() -> Unit = {
        single<Moshi>(definition = moshi.typed())
        single<Cache>(definition = cacheDirectory.typed())
        single<OkHttpClient>(definition = httpClient.typed())
        single<Lazy<OkHttpClient>>(definition = module.typed())
        single<Retrofit>(StringQualifier("mellalinApi"), definition = clientRetrofit.typed())
        single<Retrofit>(StringQualifier("mellalinApiNull"), definition = coachRetrofit.typed())
        single<Retrofit>(StringQualifier("vimeoApi"), definition = vimeoRetrofit.typed())
    }

    /**
     * One singleton per service interface, all without a qualifier, so a consumer asks for the
     * bare type, as in get<AuthApi>(). Each is built once, on first lookup, and then shared. The
     * Retrofit each uses is chosen inside its definition, not here. Every Retrofit declared in
     * these groups carries a qualifier (three in NETWORK, one in WEARABLES), so a definition
     * asking for get<Retrofit>() with no qualifier finds none of them.
     */
    @JvmField val API: Module.() -> Unit = {
        single<AuthApi>(definition = authApi.typed())
        single<ConversationsApi>(definition = conversationsApi.typed())
        single<TrainerApi>(definition = trainerApi.typed())
        single<CoachApi>(definition = coachApi.typed())
        single<NotificationApi>(definition = notificationApi.typed())
        single<WorkoutApi>(definition = workoutApi.typed())
        single<MessageCreateApi>(definition = messageApi.typed())
        single<AssessmentApi>(definition = assessmentApi.typed())
        single<VimeoApi>(definition = vimeoApi.typed())
    }

    /**
     * Repositories are keyed by their full type, so the two NotificationRepository classes from
     * different packages are separate entries and need no qualifier. Bound singles share one
     * object: asking for MessageUpdater returns the same ConversationMessageRepository. The two
     * factories behave differently. Each lookup of MessagingRepository, ConversationRepository or
     * MemberSource builds a new MessagingRepository, so consumers asking for
     * ConversationRepository and for MemberSource hold different objects and share no instance
     * state. ConversationListStore and ConversationListSource work the same way.
     */
    @JvmField val REPOSITORIES: Module.() -> Unit = {
        single<AuthRepository>(definition = authRepository.typed())
        single<ConversationApi>(definition = conversationApi.typed())
        single<TrainerRepository>(definition = trainerRepository.typed())
        single<app.lannotia.NotificationRepository>(definition = notificationRepository.typed())
        single<app.attachment.VimeoRepository>(definition = vimeoRepository.typed())
        single<app.coach2.NotificationRepository>(definition = coachNotificationRepository.typed()) bind CoachRepository::class
        single<WorkoutRepository>(definition = commentRepository.typed())
        single<ConversationMessageRepository>(definition = conversationMessageRepository.typed()) bind MessageUpdater::class
        factory<ConversationListStore>(definition = conversationListStore.typed()) bind ConversationListSource::class
        factory<MessagingRepository>(definition = messagingRepository.typed()) bind ConversationRepository::class bind MemberSource::class
        single<app.assessment.report.AssessmentRepository>(definition = assessmentRepository.typed())
        single<app.assessment.metric.MetricEntryMap>(definition = metricEntryMap.typed())
    }

    /** The upload pipeline. */
    @JvmField val USE_CASES: Module.() -> Unit = {
        single<TransferUtility>(definition = transferUtility.typed())
        single<AmazonUploader>(definition = amazonUploader.typed()) bind UploadCallback::class
        single<IdPool>(definition = idPool.typed())
        single<UploadQueue>(definition = uploadQueue.typed())
        single<WorkoutAttachmentUploader>(definition = workoutAttachmentUploader.typed())
        single<CommentUploadHandler>(definition = commentUploadHandler.typed())
        // The upload service's pipeline, the progress pictures.
        single<app.upload.UploadContext>(definition = uploadContext.typed())
        single<app.attachments.AttachmentRepository>(definition = attachmentRepository.typed())
        single<app.messages.MessageSender>(definition = messageSender.typed())
        single<messages.upload.AttachmentUploadHandler>(definition = attachmentUploadHandler.typed())
        single<app.upload.UploadManager>(definition = uploadManager.typed())
        single<app.progress.api.ImageApi>(definition = imageApi.typed())
        single<app.progress.network.ProgressRepository>(definition = progressRepository.typed())
        single<upload.PhotoApi>(definition = imageUploadManager.typed())
        single<upload.PhotoUpload>(definition = ixriVelUploader.typed())
        viewModel<app.progress.photos.PhotoSessionsViewModel>(definition = photoSessionsViewModel.typed())
        viewModel<app.progress.photos.DateSelectionViewModel>(definition = dateSelectionViewModel.typed())
    }

    /**
     * Mixes view models with singletons the screens need. Most view models go through viewModel
     * and live as long as their owner. TimerViewModel, however, is a single, so every screen gets
     * the same instance for as long as the graph is loaded, and any state it keeps outlives the
     * screens. Several classes share a simple name across packages, for example LoginViewModel,
     * ProfileViewModel, WorkoutsViewModel and CoachWorkoutViewModel. Koin tells them apart only by
     * full type, so a consumer's import decides which one it receives.
     */
    @JvmField val VIEW_MODELS: Module.() -> Unit = {
        single<ApplicationHolder>(definition = applicationHolder.typed()) bind TimerStateMapper::class
        single<TimerViewModel>(definition = timerViewModel.typed())
        viewModel<ChooserViewModel>(definition = chooserViewModel.typed())
        viewModel<ToggleViewModel>(definition = toggleViewModel.typed())
        viewModel<ProfileViewModel>(definition = profileViewModel.typed())
        viewModel<LoginSharedViewModel>(definition = loginSharedViewModel.typed())
        viewModel<LoginViewModel>(definition = loginViewModel.typed())
        viewModel<MainViewModel>(definition = mainViewModel.typed())
        viewModel<ConnectivityViewModel>(definition = connectivityViewModel.typed())
        viewModel<UnreadBadgeViewModel>(definition = unreadBadgeViewModel.typed())
        viewModel<CoachViewModel>(definition = coachViewModel.typed())
        single<SettingsRepository>(definition = settingsSource.typed())
        single<FeatureFlagProvider>(definition = featureFlagProvider.typed())
        single<UploadSettings>(definition = uploadSettings.typed())
        viewModel<workouts.viewmodel.WorkoutsViewModel>(definition = workoutsViewModel.typed())
        viewModel<StopwatchViewModel>(definition = stopwatchViewModel.typed())
        viewModel<app.workouts.WorkoutsViewModel>(definition = exerciseHistoryViewModel.typed())
        viewModel<app.workouts3.WorkoutDetailViewModel>(definition = workoutDetailViewModel.typed())
        viewModel<app.workout2.WorkoutViewModel>(definition = workoutViewModel.typed())
        viewModel<MessageListViewModel>(definition = messageListViewModel.typed())
        viewModel<ConversationsViewModel>(definition = conversationsViewModel.typed())
        viewModel<app.workout2.WorkoutItemViewModel>(definition = workoutItemViewModel.typed())
        viewModel<dates.WorkoutHeaderDateViewModel>(definition = workoutHeaderDateViewModel.typed())
        viewModel<ClientProfileViewModel>(definition = clientProfileViewModel.typed())
        // The client's account, profile, documents, equipment and wearables
        viewModel<login.profile.TrainerProfileViewModel>(definition = trainerProfileViewModel.typed())
        viewModel<goals.GoalsViewModel>(definition = goalsViewModel.typed())
        viewModel<app.login.state.LoginViewModel>(definition = equipmentViewModel.typed())
        single<app.countries.CountriesApi>(definition = countriesApi.typed())
        single<countries.CountriesRepository>(definition = countriesRepository.typed()) bind countries.CountriesDataSource::class
        single<countries.PhoneNumberFormatter>(definition = phoneNumberFormatter.typed()) bind countries.CountriesCache::class
        viewModel<app.coroutine.CountriesViewModel>(definition = countriesViewModel.typed())
        viewModel<app.imageupload.ProfileViewModel>(definition = editProfileViewModel.typed())
        single<api.OrganizationApi>(definition = organizationApi.typed())
        single<app.organization.OrganizationSyncer>(definition = organizationSyncer.typed())
        single<coroutines.DocumentRepository>(definition = documentRepository.typed()) bind coroutines.DocumentSource::class
        viewModel<d9.DocumentsViewModel>(definition = documentsViewModel.typed())
        viewModel<app.coach.ActionViewModel>(definition = actionViewModel.typed())
        viewModel<app.assessment.report.AssessmentViewModel>(definition = assessmentViewModel.typed())
        viewModel<assessment.AssessmentItemViewModel>(definition = assessmentItemViewModel.typed())
        viewModel<assessment.AssessmentDetailsViewModel>(definition = assessmentDetailsViewModel.typed())
        // The habit tracker and the daily nutrition log.
        single<habittracker.HabitTrackerApi>(definition = habitTrackerApi.typed())
        single<app.habittracker.HabitTrackingRepository>(definition = habitTrackingRepository.typed())
        single<app.habit.HabitTrackingRepository>(definition = habitRepositoryCache.typed()) bind app.habit.HabitRepository::class
        viewModel<habit.goal.HabitGoalViewModel>(definition = habitGoalViewModel.typed())
        single<nutrition.DailyNutritionApi>(definition = dailyNutritionApi.typed())
        single<nutrition.DailyNutritionLogRepository>(definition = dailyNutritionRepository.typed())
        single<nutrition.DailyNutritionLogUploader>(definition = dailyNutritionLogUploader.typed())
        viewModel<app.nutrition2.NutritionLogViewModel>(definition = nutritionLogViewModel.typed())
        viewModel<app.nutrition2.NutritionInfoViewModel>(definition = nutritionInfoViewModel.typed())
        // The coach's screens
        single<workouts.data.WorkoutRepository>(definition = coachClientsRepository.typed())
        single<app.caltador.CaltaDorFetcher>(definition = caltaDorFetcher.typed()) bind app.caltador.ClientsSource::class
        viewModel<app.workouts2.ClientsViewModel>(definition = clientsViewModel.typed())
        viewModel<app.workouts2.WorkoutsViewModel>(definition = clientWorkoutsViewModel.typed())
        viewModel<app.coach3.NotificationsViewModel>(definition = notificationsViewModel.typed())
        viewModel<workoutdetail.CoachWorkoutDetailViewModel>(definition = coachWorkoutDetailViewModel.typed())
        viewModel<app.coach3.WorkoutListViewModel>(definition = workoutListViewModel.typed())
        viewModel<fragment.CoachSharedViewModel>(definition = coachSharedViewModel.typed())
        viewModel<app.coach.state.CoachProfileViewModel>(definition = coachProfileViewModel.typed())
        viewModel<app.coach.state.ViewStateViewModel>(definition = coachNotificationsViewModel.typed())
        viewModel<workout.CoachWorkoutViewModel>(definition = coachCommentsViewModel.typed())
        // The coach's workout editor
        single<app.api.WorkoutApi>(definition = coachWorkoutApi.typed())
        single<app.api.CoachWorkoutApi>(definition = exerciseLibraryApi.typed())
        single<app.lannotia.WorkoutRemoteDataSource>(definition = coachRemoteDataSource.typed())
        single<app.coach2.CoachWorkoutRepository>(definition = coachWorkoutRepository.typed()) bind app.coach2.CoachRepositoryFacade::class
        viewModel<app.coach3.CoachWorkoutViewModel>(definition = coachWorkoutViewModel.typed())
    }

    /** The wearables API, its repositories and the wearables screens' view model (ServiceFactories 6 to 8). */
    @JvmField val WEARABLES: Module.() -> Unit = {
        single<Retrofit>(StringQualifier("mellalinWearablesApi"), definition = wearablesRetrofit.typed())
        single<terra.api.TerraApi>(definition = terraApi.typed())
        single<terra.TerraWidgetRepository>(definition = terraWidgetRepository.typed())
        single<app.wearables.WearableRepositoryImpl>(definition = wearableRepository.typed()) bind app.wearables.WearableRepository::class
        viewModel<app.wearables2.WearablesViewModel>(definition = wearablesViewModel.typed())
    }

    /**
     * SessionStorage here and SessionStore in CORE are separate entries, and a consumer asking for
     * SessionProvider gets the SessionStore, not this one. DeviceInfoProvider has no bind, so it
     * resolves only under its own type, not under any interface it implements.
     */
    @JvmField val SESSION: Module.() -> Unit = {
        single<SessionStorage>(definition = sessionStorage.typed())
        single<DeviceInfoProvider>(definition = deviceInfoProvider.typed())
    }
}
