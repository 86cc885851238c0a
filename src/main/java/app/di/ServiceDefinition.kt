package app.di

import login.profile.ClientProfileViewModel
import android.content.Context
import android.content.SharedPreferences
import assessment.api.AssessmentApi
import attachment.AttachmentInterceptor
import co.mellalin.messages.data.network.model.detail.MessageDto
import co.mellalin.messages.data.network.model.detail.MessageGroupId
import co.mellalin.nutrition.data.DailyNutritionLogGroupId
import co.mellalin.upload.NoGroupId
import co.mellalin.workouts.data.CommentGroupId
import co.mellalin.workouts.data.WorkoutItemGroupId
import com.configcat.ConfigCatClient
import com.google.android.play.core.review.ReviewManagerFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import wearables.WearablesEnabledCheck
import app.timer.ApplicationHolder
import messages.network.MessageCreateApi
import app.core.AuthHeaderInterceptor
import app.core.Environment2
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.review.ReviewLauncher
import app.auth.SessionProvider
import app.auth.SessionStorage
import app.attachments.PreferenceListStore
import app.assessment.report.StateHelper
import app.attachment.VimeoApi
import app.attachment.VimeoRepository
import app.chooser.ChooserViewModel
import app.coach.ToggleViewModel
import androidx.lifecycle.SavedStateHandle
import app.ui.timer.StopwatchViewModel
import app.ui.timer.TimerStateMapper
import app.auth.repository.ProfileViewModel
import app.coach.CoachViewModel
import app.settings.SettingsSource
import app.upload.UploadSettings
import co.mellalin.client.ui.login.LoginSharedViewModel
import flags.RemoteFeatureFlagProvider
import main.ConnectivityViewModel
import main.MainViewModel
import main.UnreadBadgeViewModel
import analytics.FirebaseEventLogger
import analytics.MixpanelEventLogger
import app.attachments.TempIdStore
import app.messages.repository.ConversationListStore
import app.messages.repository.ConversationMessageRepository
import app.messages.repository.MemberSource
import app.messages.repository.MessageUpdater
import app.messages.repository.MessagingRepository
import app.messages3.ConversationsViewModel
import app.messages3.MessageListViewModel
import app.messages.repository.ConversationListSource
import app.upload.AmazonUploader
import app.upload.IdPool
import app.upload.MessageCache
import app.upload.UploadCallback
import app.upload.UploadQueue
import app.upload.UploadStore
import co.mellalin.messages.data.network.model.list.GroupMessagePersistenceModel
import co.mellalin.upload.Upload
import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient
import com.amazonaws.services.s3.S3ClientOptions
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.RegionUtils
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import sources.StateSource
import api.service.CoachApi
import app.auth.SessionStore
import app.auth.repository.AuthApi
import app.auth.repository.AuthRepository
import app.messages.ConversationApi
import app.trainer.TrainerRepository
import app.trainer2.TrainerApi
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.LannoTiaDto
import messages.network.ConversationsApi
import app.ui.timer.TimerViewModel
import app.upload.UploadEvent
import workout2.WorkoutApi
import workout2.CommentUploadHandler
import workout2.WorkoutAttachmentUploader
import workout2.WorkoutRepository
import java.util.concurrent.TimeUnit
import app.api.NotificationApi
import app.core.LoginViewModel

/**
 * MODE_PRIVATE keeps the preference file readable only by this app.
 */
private fun preferencesFor(scope: Scope, name: String): SharedPreferences {
    return scope.androidContext().getSharedPreferences(
        name,
        Context.MODE_PRIVATE
    )
}

/**
 * A Koin definition body; the Any? return lets one alias type every definition here.
 */
typealias ServiceDefinition = Scope.(ParametersHolder) -> Any?

val wearablesEnabledCheck: ServiceDefinition = {
    // Staging and local share one ConfigCat key; unknown base URLs fall back to production.
    val sdkKey = when (get<Environment2>(named("co.mellalin.client.KEY_SELECTED_ENVIRONMENT")).appBaseUrl) {
        Environment2.PRODUCTION.appBaseUrl -> "YOUR_CONFIGCAT_SDK_KEY_PRODUCTION"
        Environment2.STAGING.appBaseUrl,
        Environment2.LOCAL.appBaseUrl -> "YOUR_CONFIGCAT_SDK_KEY_STAGING"
        Environment2.QA.appBaseUrl -> "YOUR_CONFIGCAT_SDK_KEY_QA"
        else -> "YOUR_CONFIGCAT_SDK_KEY_PRODUCTION"
    }
    val configCat =
        ConfigCatClient.get(sdkKey)
    WearablesEnabledCheck(
        configCat,
        get()
    )
}

/**
 * The review persistence state is stored in its own named preferences.
 */
val reviewLauncher: ServiceDefinition = {
    val reviewManager = ReviewManagerFactory.create(androidContext())
    ReviewLauncher(
        reviewManager,
        SessionStorage(get(named("co.mellalin.client.PREFS_NAME_REVIEW_PERSISTENCE")), get()),
        get()
    )
}

val environmentPrefs: ServiceDefinition = { preferencesFor(this, "co.mellalin.client.PREFS_ENVIRONMENT") }

val selectedEnvironment: ServiceDefinition = {
    try {
        // A missing key yields "", which valueOf rejects, so an absent or unrecognized stored name
        // falls back to PRODUCTION below.
        Environment2.valueOf(get<SharedPreferences>(named("co.mellalin.client.PREFS_ENVIRONMENT")).getString("co.mellalin.client.KEY_SELECTED_ENVIRONMENT", "").orEmpty())
    } catch (e: Exception) {
        Environment2.PRODUCTION
    }
}

val rolePrefs: ServiceDefinition = { preferencesFor(this, "co.mellalin.login.ROLE") }
/**
 * Null when no role has been stored yet.
 */
val userRole: ServiceDefinition = { get<SharedPreferences>(named("co.mellalin.login.ROLE")).getString("co.mellalin.client.KEY_USER_ROLE", null) }

val loginPrefs: ServiceDefinition = { preferencesFor(this, "co.mellalin.login.LOGIN") }

val uploadPrefs: ServiceDefinition = { preferencesFor(this, "co.mellalin.client.PREFS_NAME_UPLOADS") }
val clientTempCommentPrefs: ServiceDefinition = { preferencesFor(this, "co.mellalin.client.PREFS_NAME_TEMP_COMMENT") }
val coachTempCommentPrefs: ServiceDefinition = { preferencesFor(this, "co.mellalin.coach.PREFS_NAME_TEMP_COMMENT") }
val tempMessagePrefs: ServiceDefinition = { androidContext().getSharedPreferences("co.mellalin.client.PREFS_NAME_TEMP_MESSAGE", 0) }
val tempGroupMessagePrefs: ServiceDefinition = { androidContext().getSharedPreferences("co.mellalin.client.PREFS_NAME_TEMP_GROUP_MESSAGE", 0) }
val tempIdPrefs: ServiceDefinition = { androidContext().getSharedPreferences("co.mellalin.client.PREFS_NAME_TEMP_ID", 0) }
val debugUploadSettingsPrefs: ServiceDefinition = { androidContext().getSharedPreferences("co.mellalin.login.DEBUG_UPLOAD_SETTINGS", 0) }
val reviewPersistencePrefs: ServiceDefinition = { androidContext().getSharedPreferences("co.mellalin.client.PREFS_NAME_REVIEW_PERSISTENCE", 0) }
val baseUrlPrefs: ServiceDefinition = { androidContext().getSharedPreferences("co.mellalin.client.PREFS_NAME_BASE_URL", 0) }
val awsPrefs: ServiceDefinition = { androidContext().getSharedPreferences("co.mellalin.client.PREFS_NAME_AWS", 0) }

/**
 * The "type" field picks the UploadEvent subtype; with no default set, an unknown label fails to
 * decode, so renaming a label breaks reading JSON written under the old one.
 */
val moshi: ServiceDefinition = {
    Moshi.Builder()
        .add(
            PolymorphicJsonAdapterFactory.of(UploadEvent::class.java, "type")
                .withSubtype(NoGroupId::class.java, "NO_GROUP_ID")
                .withSubtype(WorkoutItemGroupId::class.java, "WORKOUT_ITEM")
                .withSubtype(CommentGroupId::class.java, "COMMENT")
                .withSubtype(MessageGroupId::class.java, "MESSAGE")
                .withSubtype(DailyNutritionLogGroupId::class.java, "DAILY_NUTRITION_LOG")
        )
        .build()
}

/**
 * 5L * 1024 * 1024 = 5,242,880 bytes (5 MiB) of HTTP cache in the app cache directory.
 */
val cacheDirectory: ServiceDefinition = { Cache(androidContext().cacheDir, 5L * 1024 * 1024) }

/**
 * Application interceptors run in the order added, so later interceptors see the request with the
 * auth header. callTimeout bounds the whole call, while readTimeout bounds each read.
 */
val httpClient: ServiceDefinition = {
    val cache = get<Cache>()
    val sessionProvider = get<SessionProvider>()
    val sessionStorage = get<SessionStorage>()
    val authHeaderInterceptor = AuthHeaderInterceptor(sessionProvider, baseUrlSetting(this)?.toHttpUrlOrNull()?.host) {
        sessionStorage.authFlow.value?.accessToken
    }
    OkHttpClient.Builder()
        .callTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(authHeaderInterceptor)
        .addInterceptor(AttachmentInterceptor())
        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
        .cache(cache)
        .build()
}

/**
 * Resolution of OkHttpClient is deferred until the Lazy's value is first read.
 */
val module: ServiceDefinition = { lazy { get<OkHttpClient>() } }

val applicationHolder: ServiceDefinition = { ApplicationHolder(androidApplication()) }

val timerViewModel: ServiceDefinition = { TimerViewModel(get()) }

val workoutApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(WorkoutApi::class.java) }

val commentRepository: ServiceDefinition = { WorkoutRepository(get(), get(), get(named("co.mellalin.client.KEY_COMMENT_PERSISTENCE")), get()) }

/**
 * The message list is kept under the "messages" key and encoded with the shared Moshi's MessageDto
 * adapter.
 */
val messageStore: ServiceDefinition = { PreferenceListStore(get(named("co.mellalin.client.PREFS_NAME_TEMP_MESSAGE")), "messages", get<Moshi>().adapter<Any?>(MessageDto::class.java)) }

val messageApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(MessageCreateApi::class.java) }

val assessmentApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(AssessmentApi::class.java) }

/**
 * A base URL stored in the base URL preferences (key KEY_BASE_URL) takes the place of the selected
 * environment's app base URL.
 */
private fun createRetrofit(scope: Scope, serializeNulls: Boolean): Retrofit {
    val environment = scope.get<Environment2>(qualifier = named("co.mellalin.client.KEY_SELECTED_ENVIRONMENT"))
    val baseUrl = baseUrlSetting(scope) ?: environment.appBaseUrl
    return ApiClients.buildRetrofit(baseUrl, scope.get<Moshi>(), scope.get(), serializeNulls)
}

/** The base URL stored in the base URL preferences, if any. */
private fun baseUrlSetting(scope: Scope): String? =
    scope.get<SharedPreferences>(named("co.mellalin.client.PREFS_NAME_BASE_URL")).getString("co.mellalin.client.KEY_BASE_URL", null)

/** mellalinApi: null properties are left out of request bodies. */
val clientRetrofit: ServiceDefinition = { createRetrofit(this, false) }

/** mellalinApiNull: null properties are written as JSON null. */
val coachRetrofit: ServiceDefinition = { createRetrofit(this, true) }

val conversationsApi: ServiceDefinition = {
    val retrofit: Retrofit = get(qualifier = named("mellalinApi"))
    retrofit.create(ConversationsApi::class.java)
}

val conversationApi: ServiceDefinition = {
    val conversations: ConversationsApi = get()
    ConversationApi(conversations)
}

val trainerApi: ServiceDefinition = {
    val retrofit: Retrofit = get(named("mellalinApi"))
    retrofit.create(TrainerApi::class.java)
}

val trainerRepository: ServiceDefinition = { TrainerRepository(get(), get()) }

val notificationApi: ServiceDefinition = {
    val retrofit: Retrofit = get(named("mellalinApi"))
    retrofit.create(NotificationApi::class.java)
}

val notificationRepository: ServiceDefinition = {
    val api: NotificationApi = get()
    app.lannotia.NotificationRepository(api)
}

val coachNotificationRepository: ServiceDefinition = { app.coach2.NotificationRepository(get(), get(), get(), get()) }

val coachApi: ServiceDefinition = {
    val retrofit: Retrofit = get(named("mellalinApi"))
    retrofit.create(CoachApi::class.java)
}

/** AuthApi is built from a differently qualified Retrofit than the other APIs. */
val authApi: ServiceDefinition = {
    val retrofit: Retrofit = get(named("mellalinApiNull"))
    retrofit.create(AuthApi::class.java)
}

val deviceInfoProvider: ServiceDefinition = { DeviceInfoProvider(get()) }

val authRepository: ServiceDefinition = {
    // Named arguments keep this call correct even if the constructor parameters are reordered.
    AuthRepository(session = get(), deviceInfo = get(), api = get(), profileStore = get())
}

val sessionStorage: ServiceDefinition = { SessionStorage(get(named("co.mellalin.login.LOGIN")), get<Moshi>()) }

val sessionStore: ServiceDefinition = { SessionStore(get()) }

/**
 * Both comment caches use the key "comments"; the two lists stay apart only because each uses a
 * differently qualified SharedPreferences.
 */
val clientCommentCache: ServiceDefinition = {
    val prefs = get<SharedPreferences>(qualifier = named("co.mellalin.client.PREFS_NAME_TEMP_COMMENT"))
    PreferenceListStore(prefs, "comments", get<Moshi>().adapter<Any?>(CommentDto::class.java))
}

val coachCommentCache: ServiceDefinition = {
    val prefs = get<SharedPreferences>(qualifier = named("co.mellalin.coach.PREFS_NAME_TEMP_COMMENT"))
    PreferenceListStore(prefs, "comments", get<Moshi>().adapter<Any?>(LannoTiaDto::class.java))
}

/**
 * The group-message store and the uploads store each read their own preferences file under their
 * own key.
 */
val groupMessageStore: ServiceDefinition = {
    PreferenceListStore(
        get<SharedPreferences>(named("co.mellalin.client.PREFS_NAME_TEMP_GROUP_MESSAGE")),
        "groupMessages",
        get<Moshi>().adapter<Any?>(GroupMessagePersistenceModel::class.java))
}

val uploadStore: ServiceDefinition = {
    PreferenceListStore(
        get<SharedPreferences>(named("co.mellalin.client.PREFS_NAME_UPLOADS")),
        "uploads",
        get<Moshi>().adapter<Any?>(Upload::class.java))
}

val conversationMessageRepository: ServiceDefinition = {
    ConversationMessageRepository(
        get<ConversationApi>(),
        get<IdPool>(),
        get<SessionProvider>(),
        // Pending group messages use their own persistence
        get<MessageCache>(named("co.mellalin.client.KEY_GROUP_MESSAGE_PERSISTENCE"))
    )
}

val conversationListStore: ServiceDefinition = {
    ConversationListStore(
        get<ConversationApi>(),
        get<SessionProvider>(),
        get<StateSource>()
    )
}

val messagingRepository: ServiceDefinition = {
    MessagingRepository(
        get<ConversationApi>(),
        get<SessionProvider>()
    )
}

val amazonUploader: ServiceDefinition = { AmazonUploader(get<TransferUtility>()) }

/**
 * The same region value feeds both the Cognito credentials provider and the S3 client's region, so
 * changing one without the other would split them. The Cognito identity pool id is a setting, read
 * from the AWS preferences (key KEY_COGNITO_IDENTITY_POOL_ID).
 */
val transferUtility: ServiceDefinition = {
    val application = androidApplication()
    val regions = Regions.US_EAST_1
    val awsPrefs = get<SharedPreferences>(named("co.mellalin.client.PREFS_NAME_AWS"))
    val identityPoolId = awsPrefs.getString("co.mellalin.client.KEY_COGNITO_IDENTITY_POOL_ID", null)
    // A machine's setting (key KEY_AWS_ENDPOINT) points S3 and Cognito at another host, path-style.
    val endpoint = awsPrefs.getString("co.mellalin.client.KEY_AWS_ENDPOINT", null)
    val credentials = if (endpoint == null) CognitoCachingCredentialsProvider(application, identityPoolId, regions)
    else CognitoCachingCredentialsProvider(application, null, identityPoolId, null, null,
        AmazonCognitoIdentityClient(AnonymousAWSCredentials()).apply { setEndpoint(endpoint) }, null)
    TransferUtility
        .builder()
        .context(application.applicationContext)
        .defaultBucket("com-example-uploadcare-data")
        .s3Client(
            AmazonS3Client(
                credentials,
                RegionUtils.getRegion(regions.getName())
            ).apply {
                if (endpoint != null) {
                    setEndpoint(endpoint)
                    setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
                }
            }
        )
        .build()
}

val tempIdStore: ServiceDefinition = { TempIdStore(get<SharedPreferences>(named("co.mellalin.client.PREFS_NAME_TEMP_ID"))) }

val idPool: ServiceDefinition = { IdPool(get<UploadStore>()) }

/**
 * Takes the unqualified MessageCache, not the group-message one that conversationMessageRepository
 * asks for by name, so the two resolve separately.
 */
val uploadQueue: ServiceDefinition = { UploadQueue(get<MessageCache>(), get<UploadCallback>()) }

val workoutAttachmentUploader: ServiceDefinition = { WorkoutAttachmentUploader(get<WorkoutRepository>()) }

val commentUploadHandler: ServiceDefinition = { CommentUploadHandler(get()) }

val mixpanelLogger: ServiceDefinition = { MixpanelEventLogger(get()) }

val firebaseEventLogger: ServiceDefinition = {
    FirebaseEventLogger(FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext), get<SessionProvider>())
}

val stateHelper: ServiceDefinition = { StateHelper() }

val chooserViewModel: ServiceDefinition = { ChooserViewModel(get<StateSource>()) }

val toggleViewModel: ServiceDefinition = { ToggleViewModel() }

val profileViewModel: ServiceDefinition = { ProfileViewModel(get(), get(), get(), get(), get()) }

val loginSharedViewModel: ServiceDefinition = { LoginSharedViewModel(get(), get()) }

val loginViewModel: ServiceDefinition = { LoginViewModel(get(), get(), get(), get()) }

val mainViewModel: ServiceDefinition = { MainViewModel(get(), get()) }

val connectivityViewModel: ServiceDefinition = { ConnectivityViewModel(androidContext()) }

val unreadBadgeViewModel: ServiceDefinition = { UnreadBadgeViewModel() }

val coachViewModel: ServiceDefinition = { CoachViewModel(get(), get(), get()) }

val settingsSource: ServiceDefinition = { SettingsSource(get()) }

/** Reads its flags from the same ConfigCat client as [WearablesEnabledCheck]. */
val featureFlagProvider: ServiceDefinition = { RemoteFeatureFlagProvider(get<WearablesEnabledCheck>().configClient, get()) }

val uploadSettings: ServiceDefinition = { UploadSettings() }

val workoutsViewModel: ServiceDefinition = {
    workouts.viewmodel.WorkoutsViewModel(
        get<WorkoutRepository>(),
        get<StateSource>()
    )
}

/** The exercise history's view model. */
val exerciseHistoryViewModel: ServiceDefinition = {
    val workoutRepository = get<WorkoutRepository>()
    app.workouts.WorkoutsViewModel(get<StateSource>(), workoutRepository)
}

/** The workout item result screen's view model. */
val workoutDetailViewModel: ServiceDefinition = { parameters ->
    // Destructuring reads the parameters by position: the WorkoutUiModel must come
    // first and the Long timestamp second. Swapping or leaving one out makes Koin fail
    // when the view model is created.
    val (model: co.mellalin.workouts.data.WorkoutUiModel, timestamp: Long) = parameters
    app.workouts3.WorkoutDetailViewModel(
        model,
        timestamp,
        get<WorkoutRepository>(),
        get<UploadQueue>(),
        get<StateSource>()
    )
}

/** The workout detail screen's view model: the workout passed in (or null), then its id. */
val workoutViewModel: ServiceDefinition = { parameters ->
    val (model: co.mellalin.workouts.data.WorkoutUiModel?, timestamp: Long) = parameters
    app.workout2.WorkoutViewModel(
        model,
        timestamp,
        get<WorkoutRepository>(),
        get<UploadQueue>(),
        get<SessionProvider>(),
        get<StateSource>(),
        get<VimeoRepository>()
    )
}

/** Koin hands the SavedStateHandle of the view model's owner to get(). */
val stopwatchViewModel: ServiceDefinition = {
    StopwatchViewModel(
        savedStateHandle = get<SavedStateHandle>(),
        timerRepository = get<TimerViewModel>(),
        stateSource = get<StateSource>(),
        stateMapper = get<TimerStateMapper>()
    )
}

val conversationsViewModel: ServiceDefinition = {
    ConversationsViewModel(get<ConversationListSource>(), get<MessageUpdater>(), get<StateSource>())
}

val workoutItemViewModel: ServiceDefinition = { app.workout2.WorkoutItemViewModel(get<StateSource>(), get<WorkoutRepository>()) }

val workoutHeaderDateViewModel: ServiceDefinition = { dates.WorkoutHeaderDateViewModel() }

val clientProfileViewModel: ServiceDefinition = {
    ClientProfileViewModel(
        get<SessionProvider>(),
        get<DeviceInfoProvider>(),
        get<StateSource>()
    )
}

val messageListViewModel: ServiceDefinition = {
    MessageListViewModel(get<UploadQueue>(), get<MessageUpdater>(), get<MemberSource>(), get<SessionProvider>(), get<StateSource>())
}

/** Vimeo's base URL, or the base URL setting's; the client does not serialize nulls. */
val vimeoRetrofit: ServiceDefinition = {
    ApiClients.buildRetrofit(
        baseUrlSetting(this) ?: "https://api.vimeo.com/",
        get<Moshi>(),
        get<Lazy<OkHttpClient>>(),
        false
    )
}

// The qualifier must match the name under which the Retrofit definition is registered.
val vimeoApi: ServiceDefinition = { get<Retrofit>(named("vimeoApi")).create(VimeoApi::class.java) }

/** ServiceFactories kind 4. */
val vimeoRepository: ServiceDefinition = { VimeoRepository(get<VimeoApi>()) }

/**
 * The wearables base URL of the selected environment, or the base URL setting's, as the app API takes
 * it; the client does not serialize nulls.
 */
val wearablesRetrofit: ServiceDefinition = {
    ApiClients.buildRetrofit(
        baseUrlSetting(this) ?: get<Environment2>(named("co.mellalin.client.KEY_SELECTED_ENVIRONMENT")).wearablesBaseUrl,
        get<Moshi>(),
        get<Lazy<OkHttpClient>>(),
        false
    )
}

// ---- The client's account, profile, documents, equipment and wearables ----

/** The coach screen's view model (KoinDefinitions kind 25). */
val trainerProfileViewModel: ServiceDefinition = { login.profile.TrainerProfileViewModel(get<SessionProvider>(), get<StateSource>()) }

/** The goals screen's view model (ViewModelFactory kind 6, on this version's constructor). */
val goalsViewModel: ServiceDefinition = { goals.GoalsViewModel(get<SessionProvider>(), get<AuthRepository>(), get<StateSource>()) }

/** The equipment screen's view model, app.login.state.LoginViewModel (ViewModelFactory kind 7, on this version's constructor). */
val equipmentViewModel: ServiceDefinition = { app.login.state.LoginViewModel(get<SessionProvider>(), get<AuthRepository>(), get<StateSource>()) }

/** The countries API, on the app's API (ServiceDefinition2 kind 4). */
val countriesApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(app.countries.CountriesApi::class.java) }

/** ServiceDefinition2 kind 5. */
val countriesRepository: ServiceDefinition = { countries.CountriesRepository(get()) }

/** KoinDefinitions kind 5, on libphonenumber's PhoneNumberUtil. */
val phoneNumberFormatter: ServiceDefinition = { countries.PhoneNumberFormatter(com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()) }

/** The country selector's view model (ViewModelFactory kind 10, on this version's constructor). */
val countriesViewModel: ServiceDefinition = { app.coroutine.CountriesViewModel(get(), get(), get<StateSource>()) }

/** The edit profile screen's view model (ViewModelFactory kind 9, on this version's constructor). */
val editProfileViewModel: ServiceDefinition = {
    app.imageupload.ProfileViewModel(get<SessionStore>(), get<AuthRepository>(), get(), get(), get(), get(), get<StateSource>())
}

/** The organization API, on the app's API (ServiceDefinition2 kind 2). */
val organizationApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(api.OrganizationApi::class.java) }

/** ServiceDefinition2 kind 3. */
val organizationSyncer: ServiceDefinition = { app.organization.OrganizationSyncer(get(), get()) }

/** KoinDefinitions kind 2. */
val documentRepository: ServiceDefinition = { coroutines.DocumentRepository(get()) }

/** The client documents screen's view model (ViewModelFactory kind 8, on this version's constructor). */
val documentsViewModel: ServiceDefinition = { d9.DocumentsViewModel(get(), get<StateSource>()) }

/** The wearables API (ServiceFactories kind 6). */
val terraApi: ServiceDefinition = { get<Retrofit>(named("mellalinWearablesApi")).create(terra.api.TerraApi::class.java) }

/** ServiceFactories kind 7: the environment's name picks the Terra credentials. */
val terraWidgetRepository: ServiceDefinition = {
    terra.TerraWidgetRepository(get(), get<Environment2>(named("co.mellalin.client.KEY_SELECTED_ENVIRONMENT")).name)
}

/** ServiceFactories kind 8. */
val wearableRepository: ServiceDefinition = { app.wearables.WearableRepositoryImpl(get(), get<SessionProvider>()) }

/** The wearables screens' view model (ViewModelFactory kind 22). */
val wearablesViewModel: ServiceDefinition = { app.wearables2.WearablesViewModel(get(), get<StateSource>()) }
// The metrics: the repository (PendingDefinitions), the graph data handed to the full screen
// graph (app/compose/ModuleLambda kind 26) and the three view models (KoinDefinitions kinds 23, 28 and
// the else-branch).
val assessmentRepository: ServiceDefinition = { app.assessment.report.AssessmentRepository(get()) }

/** The confirmation a screen posts as it closes, shown by MainActivity (ViewModelFactory kind 2). */
val actionViewModel: ServiceDefinition = { app.coach.ActionViewModel() }

val metricEntryMap: ServiceDefinition = { app.assessment.metric.MetricEntryMap() }

val assessmentViewModel: ServiceDefinition = {
    app.assessment.report.AssessmentViewModel(
        get<app.assessment.report.AssessmentRepository>(),
        get<SessionProvider>(),
        get<StateSource>()
    )
}

val assessmentItemViewModel: ServiceDefinition = { parameters ->
    // The caller must pass the assessment id as the first parameter, typed Long; a missing
    // or differently typed value fails when it is destructured here.
    val (assessmentId: Long) = parameters
    assessment.AssessmentItemViewModel(
        assessmentId,
        get<app.assessment.report.AssessmentRepository>(),
        get<StateSource>()
    )
}

val assessmentDetailsViewModel: ServiceDefinition = { parameters ->
    val (assessmentId: Long) = parameters
    assessment.AssessmentDetailsViewModel(
        assessmentId,
        get<app.assessment.report.AssessmentRepository>(),
        get<StateSource>()
    )
}

// The habit tracker and the daily nutrition log (from PendingDefinitions.kt,
// ViewModelFactory kind 24, KoinDefinitions kinds 26 and 27, ServiceDefinition2 kind 27).
val habitTrackerApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(habittracker.HabitTrackerApi::class.java) }

val habitTrackingRepository: ServiceDefinition = { app.habittracker.HabitTrackingRepository(get(), get()) }

val habitRepositoryCache: ServiceDefinition = { app.habit.HabitTrackingRepository(get(), get()) }

val habitGoalViewModel: ServiceDefinition = { habit.goal.HabitGoalViewModel(get(), get()) }

val dailyNutritionApi: ServiceDefinition = { get<Retrofit>(named("mellalinApiNull")).create(nutrition.DailyNutritionApi::class.java) }

val dailyNutritionRepository: ServiceDefinition = { nutrition.DailyNutritionLogRepository(get(), get()) }

val dailyNutritionLogUploader: ServiceDefinition = { nutrition.DailyNutritionLogUploader(get()) }

val nutritionLogViewModel: ServiceDefinition = { app.nutrition2.NutritionLogViewModel(get(), get(), get(), get(), get()) }

/** The caller must pass the plan's threshold (Int) and then its description (String or null). */
val nutritionInfoViewModel: ServiceDefinition = { parameters ->
    val (threshold: Int, description: String?) = parameters
    app.nutrition2.NutritionInfoViewModel(threshold, description, get())
}

// The upload pipeline (AttachmentUploadService, UploadManager) and the progress pictures.

/** KoinDefinitions kind 21: the pipeline reaches the app's context through the scope. */
val uploadContext: ServiceDefinition = { app.di.ScopedUploadContext(this) }

/** compose ModuleLambda kind 24: the data of the uploads that AttachmentUploadService is started for. */
val attachmentRepository: ServiceDefinition = { app.attachments.AttachmentRepository() }

/**
 * Each MessageSender gets its own MainScope, which uses a SupervisorJob on Dispatchers.Main.
 */
val messageSender: ServiceDefinition = { app.messages.MessageSender(get(), get(), get(named("co.mellalin.client.KEY_MESSAGE_PERSISTENCE")), get(), kotlinx.coroutines.MainScope()) }

val attachmentUploadHandler: ServiceDefinition = { messages.upload.AttachmentUploadHandler(get(), get()) }

/**
 * ServiceDefinition2's last kind: the handlers in the build, in that kind's order (its coach comment
 * and coach message handlers join when their screens come in).
 */
val uploadManager: ServiceDefinition = {
    val uploadHandlers = setOf<app.upload.UploadHandler>(
        get<WorkoutAttachmentUploader>(),
        get<CommentUploadHandler>(),
        get<messages.upload.AttachmentUploadHandler>(),
        get<nutrition.DailyNutritionLogUploader>(),
    )
    app.upload.UploadManager(get(), get(), get(), uploadHandlers)
}

val imageApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(app.progress.api.ImageApi::class.java) }

/** ServiceDefinition2 kind 1. */
val progressRepository: ServiceDefinition = { app.progress.network.ProgressRepository(get(), get()) }

/** KoinDefinitions kinds 0 and 1: a progress picture's upload, a photo session's removal. */
val imageUploadManager: ServiceDefinition = { upload.ImageUploadManager(get(), get(), get(), get()) }

val ixriVelUploader: ServiceDefinition = { upload.IxriVelUploader(get()) }

/** ViewModelFactory kinds 0 and 4, on this version's constructors. */
val photoSessionsViewModel: ServiceDefinition = { app.progress.photos.PhotoSessionsViewModel(get(), get(), get()) }

val dateSelectionViewModel: ServiceDefinition = { app.progress.photos.DateSelectionViewModel(get(), get(), get()) }

// The coach's clients, activity feed, workout review, comments and account (names qualified in full).

val coachClientsRepository: ServiceDefinition = { workouts.data.WorkoutRepository(get<api.service.CoachApi>()) }

/** KoinDefinitions kind 13, with this version's repository. */
val caltaDorFetcher: ServiceDefinition = { app.caltador.CaltaDorFetcher(get<SessionProvider>(), get<workouts.data.WorkoutRepository>()) }

/** ViewModelFactory kind 19. */
val clientsViewModel: ServiceDefinition = {
    app.workouts2.ClientsViewModel(get<app.caltador.ClientsSource>(), get<app.coach2.CoachRepository>(), get<StateSource>())
}

/** ViewModelFactory kind 20: a client's workouts, shared by the list and its calendar. */
val clientWorkoutsViewModel: ServiceDefinition = {
    app.workouts2.WorkoutsViewModel(get<app.caltador.ClientsSource>(), get<app.coach2.CoachRepository>(), get<StateSource>())
}

/** ViewModelFactory kind 16: the coach's activity feed. */
val notificationsViewModel: ServiceDefinition = { app.coach3.NotificationsViewModel(get<app.coach2.CoachRepository>(), get<StateSource>()) }

/** The coach's review of a client's workout. */
val coachWorkoutDetailViewModel: ServiceDefinition = {
    workoutdetail.CoachWorkoutDetailViewModel(get<WorkoutApi>(), get<ConversationApi>(), get<app.coach2.CoachRepository>(), get<StateSource>())
}

/** ViewModelFactory kind 21: the coach's result sheet, on the workout item endpoints. */
val workoutListViewModel: ServiceDefinition = { app.coach3.WorkoutListViewModel(get<WorkoutApi>(), get<StateSource>()) }

val coachSharedViewModel: ServiceDefinition = { fragment.CoachSharedViewModel() }

/** ViewModelFactory kind 15, with this version's constructor: the coach's account. */
val coachProfileViewModel: ServiceDefinition = {
    app.coach.state.CoachProfileViewModel(get<SessionProvider>(), get<DeviceInfoProvider>(), get<AuthRepository>(), get<upload.PhotoApi>(),
        get<app.progress.network.ProgressRepository>(), get<StateSource>())
}

/** ViewModelFactory kind 18, with this version's constructor: the coach's push settings. */
val coachNotificationsViewModel: ServiceDefinition = {
    app.coach.state.ViewStateViewModel(get<app.settings.SettingsRepository>() as app.settings.SettingsSource, get<SessionStorage>(),
        mapper.NotificationStateMapper(get<DeviceInfoProvider>()), get<StateSource>())
}

// The coach's workout editor (ServiceDefinition2 kind 12, lannotia.CoachRemoteDataSource, which is
// app.lannotia.WorkoutRemoteDataSource, with the APIs it calls; KoinDefinitions kind 11, ViewModelFactory kind 17;
// with this version's constructors, names qualified in full).

val coachWorkoutApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(app.api.WorkoutApi::class.java) }

val exerciseLibraryApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(app.api.CoachWorkoutApi::class.java) }

val coachRemoteDataSource: ServiceDefinition = { app.lannotia.WorkoutRemoteDataSource(get<app.api.WorkoutApi>(), get<AssessmentApi>()) }

val coachWorkoutRepository: ServiceDefinition = {
    app.coach2.CoachWorkoutRepository(get<app.lannotia.WorkoutRemoteDataSource>(), get<StateSource>(), get<ConversationApi>())
}

/** Shared by the editor's screens (activity scope). */
val coachWorkoutViewModel: ServiceDefinition = {
    app.coach3.CoachWorkoutViewModel(get<app.coach2.CoachRepository>(), get<app.coach2.CoachRepositoryFacade>(), get<SessionStorage>(), get<StateSource>())
}

/** The comment thread of the coach's workout review. */
val coachCommentsViewModel: ServiceDefinition = {
    workout.CoachWorkoutViewModel(get<WorkoutApi>(), get<SessionProvider>(), get<app.upload.UploadQueue>(), get<StateSource>())
}
