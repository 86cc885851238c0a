/*
 * Declares the Koin dependency graph as six modules, followed by top-level function values that
 * other code can pass around. A single entry gives one shared instance per Koin container, created
 * on its first request. A factory entry builds a new object on every request. Each constructor
 * takes one argument from get(), which Koin resolves by the expected type from any module loaded
 * into the same container, so these modules resolve only when loaded together with whatever
 * supplies those types. Qualifiers keep same-class instances apart, and bind exposes an
 * implementation through its interface too.
 */
package app.di

import android.view.View
import android.widget.TextView
import androidx.lifecycle.d1_2
import attachments.AttachmentPicker
import attachments.AttachmentPickerImpl
import attachments.AttachmentsUseCase
import attachments.AttachmentsUseCaseImpl
import billing.BillingUseCase
import billing.BillingUseCaseImpl
import bookmarks.BookmarksLoader
import calendar.CalendarService
import chat.ChatViewModel
import chat.GroupState
import chat.GroupViewModel
import chooser.ChooserState
import app.chooser.ChooserViewModel
import co.mellalin.client.R
import co.mellalin.messages.data.network.model.detail.MessageGroupId
import co.mellalin.nutrition.data.DailyNutritionLogGroupId
import co.mellalin.upload.Upload
import coaching.CoachingService
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import common.FileStore
import common.FilesCache
import common.FilesCleaner
import common.FilesManager
import common.FilesRepository
import common.FilesRepositoryImpl
import common.FilesService
import common.FilesUploader
import common.GroupId
import common.Persistence
import content.ContentDetailViewModel
import content.ContentListViewModel
import content.ContentState
import content.ContentViewModel
import content.MessageState
import content.MessageViewModel
import core.CoreDataRepository
import core.CoreManager
import core.CoreViewModel
import coredata.CoreDataRepositoryImpl
import dashboard.DashboardViewModel
import devices.DevicesManager
import drafts.DraftSaver
import drafts.DraftSaverImpl
import drafts.DraftsUseCase
import drafts.DraftsUseCaseImpl
import experience.ExperienceDetailViewModel
import experience.ExperienceViewModel
import exercises.ExercisesViewModel
import exports.ExportsService
import f3.p_2
import feed.FeedState
import feed.FeedViewModel
import habits.HabitsViewModel
import history.HistoryLoader
import http.ApiProvider
import insights.InsightsLoader
import insights.InsightsRepository
import insights.InsightsService
import journal.JournalRepository
import journal.JournalService
import keys.KeysRepository
import keys.KeysRepositoryImpl
import keys.KeysService
import lessons.LessonsLoader
import lessons.LessonsService
import library.LibraryLoader
import library.LibraryLoaderImpl
import library.LibrarySync
import library.LibrarySyncImpl
import library.LibraryUseCase
import library.LibraryUseCaseImpl
import measurement.MeasurementState
import measurement.MeasurementViewModel
import media.MediaRepository
import media.MediaService
import notes.FileStoreImpl
import notes.KeyedPersistence
import app.coach3.NotificationsViewModel
import nutrition.NutritionState
import nutrition.NutritionViewModel
import onboarding.OnboardingLoader
import onboarding.OnboardingService
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import overview.OverviewViewModel
import payments.PaymentsService
import persistence.PersistenceCache
import persistence.PersistenceManager
import persistence.PersistenceService
import persistence.PersistenceStore
import preferences.PreferencesService
import profile.ProfileState
import profile.ProfileViewModel
import profile.TrainingState
import profile.TrainingViewModel
import programs.ProgramDetailViewModel
import programs.ProgramEditViewModel
import programs.ProgramsViewModel
import app.progress.network.ProgressRepository
import progress.ProgressService
import progress.ProgressState
import progress.ProgressViewModel
import questionnaire.QuestionnaireResultViewModel
import questionnaire.QuestionnaireViewModel
import questions.QuestionDetailViewModel
import questions.QuestionListViewModel
import questions.QuestionsService
import questions.QuestionsViewModel
import quotes.QuoteLoader
import quotes.QuoteLoaderImpl
import quotes.QuotesRepository
import quotes.QuotesRepositoryImpl
import quotes.QuotesUseCase
import quotes.QuotesUseCaseImpl
import ratings.RatingsUseCase
import ratings.RatingsUseCaseImpl
import recipe.RecipeState
import recipe.RecipeViewModel
import recipe.ReportState
import recipe.ReportViewModel
import records.RecordsService
import reminders.ReminderEditViewModel
import reminders.RemindersViewModel
import reports.ReportsViewModel
import schedule.MealState
import schedule.MealViewModel
import schedule.ScheduleState
import schedule.ScheduleViewModel
import search.SearchViewModel
import summary.SummaryService
import tasks.TasksService
import teams.TeamsViewModel
import timeline.TimelineViewModel
import app.types.u0_2
import videos.VideosUseCase
import videos.VideosUseCaseImpl
import app.attachment.VimeoRepository
import vimeo.VimeoService
import wearables.WearablesRepository
import wearables.WearablesRepositoryImpl
import wearablesapi.WearablesApiService
import workouts.WorkoutsRepository
import workouts.WorkoutsService
import workouts.WorkoutsStore
import zones.ZonesService

/**
 * Both entries are singles, so every injection point in the container shares one repository and
 * one CoreManager. The bind clause lets a dependency declared as the CoreDataRepository interface
 * receive the CoreDataRepositoryImpl instance.
 */
val coreServicesModule = module {

    single { CoreDataRepositoryImpl(get()) } bind CoreDataRepository::class

    single { CoreManager(get()) }

}

/**
 * Almost everything here is a single shared across the container. The only exceptions are the
 * loader entries, which are factories.
 */
val apiServicesModule = module {

    // Two singles build the same u0_2 class from get(), and only their qualifiers distinguish
    // them. A consumer must ask with named("mellalinApi") or named("mellalinApiNull") to reach a
    // specific one, and each name yields its own instance even though both are constructed
    // identically.
    single(named("mellalinApi")) { u0_2(get()) }

    single(named("mellalinApiNull")) { u0_2(get()) }

    single { ProgressService(get()) }

    // ApiProviderImpl is reachable both as itself and as ApiProvider, and both lookups return the
    // same single instance.
    single { ApiProviderImpl(get()) } bind ApiProvider::class

    single { ProgressRepository(get()) }

    single { KeysService(get()) }

    single { KeysRepositoryImpl(get()) } bind KeysRepository::class

    // This module holds three KeyedPersistence singles, and transferServicesModule adds two more;
    // the named ones are told apart only by these strings. The string must match exactly at the
    // injection site, and a mismatch surfaces as a resolution failure at runtime, not as a compile
    // error.
    single(named("co.mellalin.client.KEY_COMMENT_PERSISTENCE")) { KeyedPersistence(get()) } bind Persistence::class

    single(named("co.mellalin.coach.KEY_COACH_COMMENT_PERSISTENCE")) { KeyedPersistence(get()) } bind Persistence::class

    single { PersistenceService(get()) }

    single { PersistenceManager(get()) }

    single(named("co.mellalin.client.KEY_MESSAGE_PERSISTENCE")) { KeyedPersistence(get()) } bind Persistence::class

    single { MediaService(get()) }

    single { LessonsService(get()) }

    single { RecordsService(get()) }

    single { QuestionsService(get()) }

    single { WorkoutsService(get()) }

    single { WorkoutsRepository(get()) }

    single { SummaryService(get()) }

    single { ExportsService(get()) }

    single { ZonesService(get()) }

    // HistoryLoader, like the other loaders and OnboardingLoader in this module, is a factory, so
    // each consumer gets a fresh loader. The services declared beside it are singles shared across
    // the container.
    factory { HistoryLoader(get()) }

    single { CoachingService(get()) }

    factory { BookmarksLoader(get()) }

    single { MediaRepository(get()) }

    factory { LessonsLoader(get()) }

    single { JournalService(get()) }

    factory { InsightsLoader(get()) }

    single { JournalRepository(get()) }

    single { InsightsService(get()) }

    single { TasksService(get()) }

    single { CalendarService(get()) }

    single { PaymentsService(get()) }

    factory { OnboardingLoader(get()) }

}

/**
 * Holds file transfer, storage and persistence pieces as singles, followed by use cases and
 * loaders declared as factories.
 */
val transferServicesModule = module {

    // TransferUtility is built through its builder, with both the context and the S3 client taken
    // from the container. If either type has no definition, Koin throws when this single is first
    // requested, not when the module is loaded.
    single {
        TransferUtility.builder()
            .context(get())
            .s3Client(get())
            .build()
    }

    single { FilesRepositoryImpl(get()) } bind FilesRepository::class

    single { FilesUploader(get()) } bind FilesUploader::class

    single { FileStoreImpl(get()) } bind FileStore::class

    single { FilesManager(get()) }

    // Unlike the other KeyedPersistence entries, this one has no qualifier, so it is the
    // definition that a request without a name is matched against.
    single { KeyedPersistence(get()) } bind Persistence::class

    single { FilesService(get()) }

    single { FilesCleanerImpl(get()) } bind FilesCleaner::class

    single { PersistenceStore(get()) }

    single { PersistenceCache(get()) }

    single { InsightsRepository(get()) }

    single { PreferencesService(get()) }

    single { WorkoutsStore(get()) }

    single { OnboardingService(get()) }

    single { FilesCache(get()) }

    // The use cases, picker, draft saver, quote and library loaders and library sync from here
    // down are factories. Each injection therefore gets a new object, and Koin shares none of them
    // between consumers; the repositories placed among them remain singles.
    factory { AttachmentsUseCaseImpl(get()) } bind AttachmentsUseCase::class

    factory { AttachmentPickerImpl(get()) } bind AttachmentPicker::class

    factory { BillingUseCaseImpl(get()) } bind BillingUseCase::class

    factory { DraftsUseCaseImpl(get()) } bind DraftsUseCase::class

    factory { DraftSaverImpl(get()) } bind DraftSaver::class

    // This is the second qualified Persistence in this module set that is keyed for messages.
    // Consumers must use this exact string to get the group variant rather than the one named
    // KEY_MESSAGE_PERSISTENCE.
    single(named("co.mellalin.client.KEY_GROUP_MESSAGE_PERSISTENCE")) { KeyedPersistence(get()) } bind Persistence::class

    single { QuotesRepositoryImpl(get()) } bind QuotesRepository::class

    factory { QuotesUseCaseImpl(get()) } bind QuotesUseCase::class

    factory { QuoteLoaderImpl(get()) } bind QuoteLoader::class

    factory { LibraryUseCaseImpl(get()) } bind LibraryUseCase::class

    factory { LibraryLoaderImpl(get()) } bind LibraryLoader::class

    factory { VideosUseCaseImpl(get()) } bind VideosUseCase::class

    factory { RatingsUseCaseImpl(get()) } bind RatingsUseCase::class

    factory { LibrarySyncImpl(get()) } bind LibrarySync::class

}

/**
 * Every screen view model here is a factory, so each request produces a separate instance with its
 * own state. A plain factory entry does not register the object in a ViewModelStore, so it lives
 * as long as the requester holds it.
 */
val factoryServicesModule = module {

    factory { MeasurementViewModel(get()) }

    factory { ProgressViewModel(get()) }

    factory { ContentViewModel(get()) }

    factory { SearchViewModel(get()) }

    factory { CoreViewModel(get()) }

    factory { TeamsViewModel(get()) }

    factory { QuestionnaireViewModel(get()) }

    factory { QuestionnaireResultViewModel(get()) }

    factory { ReportsViewModel(get()) }

    factory { QuestionsViewModel(get()) }

    factory { RemindersViewModel(get()) }

    factory { ReminderEditViewModel(get()) }

    factory { ScheduleViewModel(get()) }

    factory { MealViewModel(get()) }

    factory { QuestionListViewModel(get()) }

    factory { QuestionDetailViewModel(get()) }

    factory { RecipeViewModel(get()) }

    factory { MessageViewModel(get()) }

    factory { ContentDetailViewModel(get()) }

    factory { ReportViewModel(get()) }

    factory { ChooserViewModel(get()) }

    factory { TimelineViewModel(get()) }

    factory { ExercisesViewModel(get()) }

    factory { DashboardViewModel(get()) }

    factory { HabitsViewModel(get()) }

    factory { NutritionViewModel(get()) }

    factory { ChatViewModel(get()) }

    factory { GroupViewModel(get()) }

    factory { FeedViewModel(get()) }

    factory { ExperienceViewModel(get()) }

    factory { ProgramsViewModel(get()) }

    factory { ProgramDetailViewModel(get()) }

    factory { ExperienceDetailViewModel(get()) }

    factory { ProfileViewModel(get()) }

    factory { TrainingViewModel(get()) }

    factory { ProgramEditViewModel(get()) }

    factory { NotificationsViewModel(get()) }

    factory { ContentListViewModel(get()) }

    factory { OverviewViewModel(get()) }

}

val wearablesServicesModule = module {
    // The qualifier mellalinWearablesApi keeps this u0_2 apart from the two built in
    // apiServicesModule. The service, device manager and repository in this module are all
    // singles.
    single(named("mellalinWearablesApi")) { u0_2(get()) }

    single { WearablesApiService(get()) }

    single { DevicesManager(get()) }

    single { WearablesRepositoryImpl(get()) } bind WearablesRepository::class
}

val vimeoServicesModule = module {
    // This is a fourth u0_2 single, reachable only through named("vimeoApi"). VimeoService and
    // VimeoRepository are plain singles resolved by type.
    single(named("vimeoApi")) { u0_2(get()) }

    single { VimeoService(get()) }

    single { VimeoRepository(get()) }
}

/**
 * Each call creates a new d1_2, passes the given state to j, and returns that object. Two calls
 * with the same state therefore give two independent objects. Every other ...ViewModelProvider
 * value below follows the same three steps for its own state type.
 */
val nutritionViewModelProvider: (NutritionState) -> d1_2<NutritionState> = { state ->
    val liveData = d1_2<NutritionState>()
    liveData.j(state)
    liveData
}

val progressViewModelProvider: (ProgressState) -> d1_2<ProgressState> = { state ->
    val liveData = d1_2<ProgressState>()
    liveData.j(state)
    liveData
}

val measurementViewModelProvider: (MeasurementState) -> d1_2<MeasurementState> = { state ->
    val liveData = d1_2<MeasurementState>()
    liveData.j(state)
    liveData
}

val groupViewModelProvider: (GroupState) -> d1_2<GroupState> = { state ->
    val liveData = d1_2<GroupState>()
    liveData.j(state)
    liveData
}

val scheduleViewModelProvider: (ScheduleState) -> d1_2<ScheduleState> = { state ->
    val liveData = d1_2<ScheduleState>()
    liveData.j(state)
    liveData
}

val mealViewModelProvider: (MealState) -> d1_2<MealState> = { state ->
    val liveData = d1_2<MealState>()
    liveData.j(state)
    liveData
}

val recipeViewModelProvider: (RecipeState) -> d1_2<RecipeState> = { state ->
    val liveData = d1_2<RecipeState>()
    liveData.j(state)
    liveData
}

val reportViewModelProvider: (ReportState) -> d1_2<ReportState> = { state ->
    val liveData = d1_2<ReportState>()
    liveData.j(state)
    liveData
}

// Upper-cased first character of the given text
val upperCaseMapper: (String) -> String = { s ->
    s.take(1).uppercase()
}

/**
 * Runs with a p_2 receiver and calls its f with the fixed pair 0 and 4. It captures nothing, so
 * the same value can be applied to any number of receivers.
 */
val constraintTopAnchor: p_2.() -> Unit = {
    f(0, 4)
}

/**
 * Same shape as constraintTopAnchor, but it passes the resource id R.id.bottomNavigationView and
 * 3. That id must exist in the generated R of co.mellalin.client for this to compile.
 */
val bottomNavigationConstraint: p_2.() -> Unit = {
    f(R.id.bottomNavigationView, 3)
}

val contentViewModelProvider: (ContentState) -> d1_2<ContentState> = { state ->
    val liveData = d1_2<ContentState>()
    liveData.j(state)
    liveData
}

val messageViewModelProvider: (MessageState) -> d1_2<MessageState> = { state ->
    val liveData = d1_2<MessageState>()
    liveData.j(state)
    liveData
}

val chooserViewModelProvider: (ChooserState) -> d1_2<ChooserState> = { state ->
    val liveData = d1_2<ChooserState>()
    liveData.j(state)
    liveData
}

/**
 * Uses a safe cast, so any View that is not a TextView yields null instead of throwing.
 */
val textViewCast: (View) -> TextView? = { it as? TextView }

/**
 * Returns a non-null TextView through a hard cast. Any other View type throws ClassCastException
 * rather than producing null.
 */
val nullableTextViewCast: (View) -> TextView = { it as TextView }

/**
 * Behaves the same as nullableTextViewCast: it hard-casts and throws ClassCastException for a
 * non-TextView.
 */
val viewCast: (View) -> TextView = { it as TextView }

val feedViewModelProvider: (FeedState) -> d1_2<FeedState> = { state ->
    val liveData = d1_2<FeedState>()
    liveData.j(state)
    liveData
}

/**
 * Accepts an Upload and discards it, so passing this where a callback is required means the upload
 * result is ignored.
 */
val uploadCallbackIgnore: (Upload) -> Unit = { _ -> }

val profileViewModelProvider: (ProfileState) -> d1_2<ProfileState> = { state ->
    val liveData = d1_2<ProfileState>()
    liveData.j(state)
    liveData
}

val trainingViewModelProvider: (TrainingState) -> d1_2<TrainingState> = { state ->
    val liveData = d1_2<TrainingState>()
    liveData.j(state)
    liveData
}

/**
 * Checks the type with is, so subclasses of MessageGroupId also return true. Every other GroupId
 * implementation returns false.
 */
val isGroupIdType: (GroupId) -> Boolean = { groupId ->
    groupId is MessageGroupId
}

/**
 * Same check as isGroupIdType, but only DailyNutritionLogGroupId instances or their subclasses
 * return true.
 */
val isNutritionGroupIdType: (GroupId) -> Boolean = { groupId ->
    groupId is DailyNutritionLogGroupId
}
