package app.di

import analytics.MixpanelEventLogger
import android.content.Context
import android.content.SharedPreferences
import app.assessment.report.AssessmentRepository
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
import genericapi.GenericApi
import habittracker.HabitTrackerApi
import habitdata.HabitTrackingRepository
import habitdomain.HabitRepository2
import kotlinx.coroutines.MainScope
import app.timer.ApplicationHolder
import app.messages.MessageSender
import messages.network.MessageCreateApi
import app.core.AuthHeaderInterceptor
import app.core.Environment2
import nutrition.DailyNutritionApi
import nutrition.DailyNutritionLogRepository
import okhttp3.Cache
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
import app.ui.timer.TimerViewModel
import app.upload.UploadEvent
import workout2.WorkoutApi
import workout2.WorkoutRepository
import java.util.concurrent.TimeUnit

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

val mixpanelLogger: ServiceDefinition = { MixpanelEventLogger(get()) }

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

val habitTrackerApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(HabitTrackerApi::class.java) }

val habitTrackingRepository: ServiceDefinition = { HabitTrackingRepository(get(), get()) }

val habitRepositoryCache: ServiceDefinition = { HabitRepository2(get(), get()) }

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
    val authHeaderInterceptor = AuthHeaderInterceptor(sessionProvider) { sessionProvider }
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
val messageStore: ServiceDefinition = { PreferenceListStore(get(named("co.mellalin.client.PREFS_NAME_TEMP_MESSAGE")), "messages", get<Moshi>().adapter(MessageDto::class.java)) }

val messageApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(MessageCreateApi::class.java) }

/**
 * Each MessageSender gets its own MainScope, which uses a SupervisorJob on Dispatchers.Main.
 */
val messageSender: ServiceDefinition = { MessageSender(get(), get(), get(named("co.mellalin.client.KEY_MESSAGE_PERSISTENCE")), get(), MainScope()) }

val assessmentApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(AssessmentApi::class.java) }

val assessmentRepository: ServiceDefinition = { AssessmentRepository(get()) }

val dailyNutritionApi: ServiceDefinition = { get<Retrofit>(named("mellalinApiNull")).create(DailyNutritionApi::class.java) }

val dailyNutritionRepository: ServiceDefinition = { DailyNutritionLogRepository(get(), get()) }

val genericApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(GenericApi::class.java) }
