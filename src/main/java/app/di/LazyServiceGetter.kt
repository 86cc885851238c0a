/*
 * Turns a fixed integer index into one service type and returns whatever z(owner).a produces for
 * that type, with null as the first argument and the stored qualifier as the last. The owner,
 * qualifier and index are fixed at construction, so each instance always asks for the same type.
 * invoke repeats the lookup on every call because no result is kept here. The return type is Any,
 * so callers must cast to the type that their index selects.
 */
package app.di

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import app.attachments.AttachmentRepository
import app.auth.SessionProvider
import app.core.Environment2
import app.coach3.NotificationsViewModel
import app.messages.repository.MemberSource
import app.upload.UploadQueue
import app.upload.UploadSettings
import app.ui.timer.TimerViewModel
import app.workouts2.ClientsViewModel
import analytics.FirebaseEventLogger
import analytics.MixpanelEventLogger
import dk.z
import login.profile.TrainerProfileViewModel
import settings.SettingsRepository
import sources.StateSource
import wearables.FeatureCheck

/** Resolves the dependency selected by [index] from the owner's scope. */
class LazyServiceGetter(
    private val owner: ComponentCallbacks,
    private val qualifier: ls.a_2?,
    private val index: Int,
) : qn.a_2<Any> {
    /**
     * Indices 0 through 28 each name one type. Any other value, including a negative one, falls
     * through to ClientsViewModel, so a wrong index is never rejected here and quietly yields that
     * type instead. Several indices share a type: SessionProvider is at 3, 8, 10, 13 and 16, so
     * with the same owner and qualifier those indices pass identical arguments.
     */
    override fun invoke(): Any =
        when (index) {
            0 -> z(owner).a<UploadQueue>(null, UploadQueue::class, qualifier)
            1 -> z(owner).a<MemberSource>(null, MemberSource::class, qualifier)
            2 -> z(owner).a<SettingsRepository>(null, SettingsRepository::class, qualifier)
            3 -> z(
                owner
            ).a<SessionProvider>(null, SessionProvider::class, qualifier)
            4 -> z(owner).a<StateSource>(null, StateSource::class, qualifier)
            5 -> z(owner).a<Environment2>(null, Environment2::class, qualifier)

            // Indices 6 and 7 make the same request, so which of the two a caller holds makes no
            // difference to the arguments passed.
            6 -> z(owner).a<SharedPreferences>(null, SharedPreferences::class, qualifier)
            7 -> z(
                owner
            ).a<SharedPreferences>(null, SharedPreferences::class, qualifier)
            8 -> z(
                owner
            ).a<SessionProvider>(null, SessionProvider::class, qualifier)
            9 -> z(owner).a<TimerViewModel>(null, TimerViewModel::class, qualifier)
            10 -> z(owner).a<SessionProvider>(null, SessionProvider::class, qualifier)
            11 -> z(owner).a<UploadSettings>(null, UploadSettings::class, qualifier)
            12 -> z(owner).a<FeatureCheck>(null, FeatureCheck::class, qualifier)
            13 -> z(
                owner
            ).a<SessionProvider>(null, SessionProvider::class, qualifier)
            14 -> z(owner).a<FirebaseEventLogger>(null, FirebaseEventLogger::class, qualifier)
            15 -> z(owner).a<MixpanelEventLogger>(null, MixpanelEventLogger::class, qualifier)

            16 -> z(
                owner
            ).a<SessionProvider>(null, SessionProvider::class, qualifier)
            17 -> z(owner).a<FirebaseEventLogger>(null, FirebaseEventLogger::class, qualifier)
            18 -> z(owner).a<MixpanelEventLogger>(null, MixpanelEventLogger::class, qualifier)
            19 -> z(owner).a<FeatureCheck>(null, FeatureCheck::class, qualifier)
            20 -> z(
                owner
            ).a<TrainerProfileViewModel>(null, TrainerProfileViewModel::class, qualifier)
            // Indices 21 through 24 and index 28 all request FirebaseEventLogger, and 15, 18 and
            // 25 all request MixpanelEventLogger.
            21 -> z(owner).a<FirebaseEventLogger>(null, FirebaseEventLogger::class, qualifier)
            22 -> z(owner).a<FirebaseEventLogger>(null, FirebaseEventLogger::class, qualifier)
            23 -> z(owner).a<FirebaseEventLogger>(null, FirebaseEventLogger::class, qualifier)
            24 -> z(owner).a<FirebaseEventLogger>(null, FirebaseEventLogger::class, qualifier)
            25 -> z(owner).a<MixpanelEventLogger>(null, MixpanelEventLogger::class, qualifier)
            26 -> z(
                owner
            ).a<NotificationsViewModel>(null, NotificationsViewModel::class, qualifier)
            27 -> z(owner).a<AttachmentRepository>(null, AttachmentRepository::class, qualifier)

            28 -> z(owner).a<FirebaseEventLogger>(null, FirebaseEventLogger::class, qualifier)
            else -> z(owner).a<ClientsViewModel>(null, ClientsViewModel::class, qualifier)
        }
}
