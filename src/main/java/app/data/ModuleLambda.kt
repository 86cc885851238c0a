/*
 * Bundles many small one-argument functions into one class, each picked by the integer kind given
 * at construction; invoke switches on it and casts its argument to the type that branch expects.
 * Some branches inspect an EventHolder's pages and load states, some walk Android views, and some
 * wrap a state object in a new d1_2 holder. The remaining kinds treat the argument as a Koin
 * Module and call dataModule, which registers one of three definition sets chosen by the same
 * kind. The companion holds one prebuilt instance for several kinds.
 */
package app.data

import analytics.FirebaseEventLogger
import analytics.MixpanelEventLogger
import android.content.SharedPreferences
import android.view.View
import androidx.lifecycle.d1_2
import androidx.savedstate.SavedStateRegistryOwner
import app.assessment.report.ClientState
import app.assessment.report.MessageState
import app.assessment.report.ReportRepository
import app.attachments.AttachmentRepository
import app.coach.state.AccountState
import app.coach.state.SessionState
import app.coach3.ExerciseStateObject
import app.coach3.ExerciseUiState
import app.coach3.ScheduleState
import app.common.ContentFormatter
import app.components.Component
import app.context.ContextProvider
import app.context.ObjectContextWrapper
import app.core.Environment2
import app.course.CourseState
import app.di.ServiceDefinition
import app.imageupload.ProfileViewState
import app.messaging.MessageFacetToStringMapper
import app.network.CacheDirectory
import app.network.NetworkMetricsLogger
import app.reports.ReportSource
import app.review.ReviewLauncher
import app.session.SessionStore
import app.spool.SpoolBgTaskArgument
import app.tasks.BgTaskTokenManager
import co.mellalin.client.R
import definitions.AppDefinition
import goals.GoalsResult
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import wearables.FeatureCheck
import wearables.WearablesEnabledCheck

/**
 * kind is fixed for the life of the object and selects the behaviour of invoke, applyRefreshHints
 * and dataModule alike, so one number must mean the same thing in all three. An argument of a type
 * other than the one the chosen branch casts to throws ClassCastException.
 */
class ModuleLambda(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // With kind 0, applyRefreshHints does nothing, so this branch only checks the
                // argument's type before returning Unit.
                applyRefreshHints(p1 as EventHolder)
                return Unit
            }

            1 -> {
                // With kind 1, applyRefreshHints takes its else branch, so the holder's append and
                // prepend states change before Unit is returned.
                applyRefreshHints(p1 as EventHolder)
                return Unit
            }

            2 -> {
                val c = p1 as EventHolder
                // Load states are looked up by the page type's ordinal, so loadStates needs an
                // entry at each such ordinal. Example: pages [REFRESH, PREPEND, APPEND] with
                // PREPEND in REQUIRES_REFRESH and APPEND UNBLOCKED gives Pair(APPEND, its page);
                // when no entry matches, or pages is empty, the result is null.
                val first = c.pages.firstOrNull { pageWithEvent ->
                    pageWithEvent.type != CoachWorkoutViewModel.REFRESH &&
                            c.loadStates[pageWithEvent.type.ordinal] == LoadState.UNBLOCKED
                }
                val data = first?.let { pageWithEvent -> Pair(pageWithEvent.type, pageWithEvent.page) }
                return data
            }

            3 -> {
                val c = p1 as EventHolder
                // Only the first REFRESH entry counts; the result is null when there is none.
                val first = c.pages.firstOrNull { it.type == CoachWorkoutViewModel.REFRESH }
                val data = first?.page
                return data
            }

            // Kinds 4 to 6, 8 and 9 call a member of the cast argument and return its result
            // unchanged.
            4 -> return (p1 as o7.a_2).m()
            5 -> return (p1 as o7.a_2).u0()
            6 -> return (p1 as o7.a_2).p0()
            7 -> {
                // The cast still rejects an argument of another type before null is returned.
                p1 as o7.a_2
                return null
            }
            8 -> return (p1 as o7.h_2).A0()
            9 -> return (p1 as o7.h_2).v()
            // as? yields null rather than throwing when the parent is absent or is not itself a
            // View.
            10 -> return (p1 as View).parent as? View
            // Null when the view has no tag under this id or the tag holds some other type.
            11 -> return (p1 as View).getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
            // Uses the runtime class of the argument, not its declared type.
            12 -> return (p1 as Component).javaClass.simpleName
            15 -> {
                val state = p1 as SessionState
                // Each call builds a new holder and seeds it with the state through j, so two
                // calls never return the same holder; kinds 16 to 26 but 18 do the same.
                val live = d1_2<SessionState>()
                live.j(state)
                return live
            }

            16 -> {
                val state = p1 as AccountState
                val live = d1_2<AccountState>()
                live.j(state)
                return live
            }

            17 -> {
                val state = p1 as CourseState
                val live = d1_2<CourseState>()
                live.j(state)
                return live
            }

            19 -> {
                val state = p1 as GoalsResult
                val live = d1_2<GoalsResult>()
                live.j(state)
                return live
            }

            20 -> {
                val state = p1 as ProfileViewState
                val live = d1_2<ProfileViewState>()
                live.j(state)
                return live
            }

            21 -> {
                val state = p1 as ExerciseStateObject
                val live = d1_2<ExerciseStateObject>()
                live.j(state)
                return live
            }

            22 -> {
                val state = p1 as ScheduleState
                val live = d1_2<ScheduleState>()
                live.j(state)
                return live
            }

            23 -> {
                val state = p1 as ExerciseUiState
                val live = d1_2<ExerciseUiState>()
                live.j(state)
                return live
            }

            24 -> {
                val state = p1 as ClientState
                val live = d1_2<ClientState>()
                live.j(state)
                return live
            }

            25 -> {
                val state = p1 as MessageState
                val live = d1_2<MessageState>()
                live.j(state)
                return live
            }

            27 -> {
                dataModule(p1 as Module)
                return Unit
            }

            // Kind 29, named messagingModule, and any kind outside 0 to 28 (or 13, 14, 18) take the else branch
            // and register the last definition set.
            28 -> { dataModule(p1 as Module); return Unit }
            else -> { dataModule(p1 as Module); return Unit }
        }
    }

    /**
     * Each kind here must match its branch in invoke and dataModule; kinds 0 to 9, 13, 14 and 18 have no named
     * instance here.
     */
    companion object {
        @JvmField val parentViewFinder = ModuleLambda(10)
        @JvmField val savedStateOwnerFinder = ModuleLambda(11)
        @JvmField val classNameMapper = ModuleLambda(12)
        @JvmField val sessionViewModelFactory = ModuleLambda(15)
        @JvmField val accountViewModelFactory = ModuleLambda(16)
        @JvmField val courseViewModelFactory = ModuleLambda(17)
        @JvmField val sessionLinkViewModelFactory = ModuleLambda(19)
        @JvmField val rosterViewModelFactory = ModuleLambda(20)
        @JvmField val exerciseViewModelFactory = ModuleLambda(21)
        @JvmField val scheduleViewModelFactory = ModuleLambda(22)
        @JvmField val reportViewModelFactory = ModuleLambda(23)
        @JvmField val clientViewModelFactory = ModuleLambda(24)
        @JvmField val messageViewModelFactory = ModuleLambda(25)
        /**
         * These three are given Module arguments; 27 and 28 select their own definition sets in
         * dataModule, while 29 reaches its else branch.
         */
        @JvmField val prefsModule = ModuleLambda(27)
        @JvmField val sessionModule = ModuleLambda(28)
        @JvmField val messagingModule = ModuleLambda(29)
    }

    /**
     * Every kind other than 0 reaches the else branch, although invoke calls this only for kinds 0
     * and 1.
     */
    fun applyRefreshHints(c: EventHolder) {
        when (kind) {
            0 -> {}
            // marks both append and prepend as needing a refresh
            else -> {
                c.setState(CoachWorkoutViewModel.APPEND, LoadState.REQUIRES_REFRESH)
                c.setState(CoachWorkoutViewModel.PREPEND, LoadState.REQUIRES_REFRESH)
            }
        }
    }

    // Registers the Koin definitions of the module selected by kind.
    fun dataModule(module: Module) {
        when (kind) {
            27 -> {
                // single keeps one instance per Koin container; bind also lets that same instance
                // be resolved as ReportSource.
                module.single<ReportRepository>(definition = AppDefinition.reportRepository) bind ReportSource::class
                module.single<AttachmentRepository>(definition = AppDefinition.attachmentRepository)
                // factory, unlike single, builds a fresh ContentFormatter on each lookup.
                module.factory<ContentFormatter>(definition = AppDefinition.contentFormatter)
                module.single<MixpanelEventLogger>(definition = ServiceDefinition.mixpanelEventLogger)
                return
            }

            28 -> {
                module.single<BgTaskTokenManager>(definition = ServiceDefinition.bgTaskTokenManager)
                module.single<MessageFacetToStringMapper>(definition = ServiceDefinition.messageFacetToStringMapper)
                // Resolvable both as ObjectContextWrapper and, through bind, as ContextProvider,
                // sharing one instance.
                module.single<ObjectContextWrapper>(
                    definition = ServiceDefinition.objectContextWrapper
                ) bind ContextProvider::class
                return
            }

            else -> {
                // Reached for kind 29 and for every other kind that is not 27 or 28, so an
                // unexpected kind registers these four definitions instead of failing.
                module.single<SpoolBgTaskArgument>(definition = ServiceDefinition.spoolBgTaskArgument)
                module.single<CacheDirectory>(definition = ServiceDefinition.cacheDirectory)
                module.single<NetworkMetricsLogger>(definition = ServiceDefinition.networkMetricsLogger)
                module.single<dn.g_2>(definition = ServiceDefinition.optionalFloatingActionButtonHelper)
            }
        }
    }
}
