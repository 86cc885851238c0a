/*
 * Resolves one dependency from the component's Koin scope, with serviceIndex choosing the class.
 * It is used as a function with no arguments. Each index maps to a fixed class, and several
 * classes are reachable from more than one index. The return type is Any?, so the caller must cast
 * the result to the class that its index gives.
 */
package app.coach.ui

import android.content.ComponentCallbacks
import analytics.FirebaseEventLogger
import analytics.MixpanelEventLogger
import app.assessment.metric.MetricEntryMap
import app.attachments.AttachmentRepository
import app.auth.SessionProvider
import app.workouts2.ClientsViewModel
import di.getKoinScope
import wearables.FeatureCheck

internal class KoinServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val serviceIndex: Int,
) : () -> Any? {

    /**
     * The scope is fetched again on every call, and each branch differs only in the class it asks
     * for.
     */
    override operator fun invoke(): Any? {
        return when (serviceIndex) {
            // Index 0 is the only one that yields ClientsViewModel.
            0 -> componentCallbacks.getKoinScope().get(null,
                ClientsViewModel::class, null)
            // FirebaseEventLogger is returned for 18 indexes: 1–3, 5, 8, 10–12, 14, 16, 17 and
            // 19–25.
            1 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            2 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            3 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            // MixpanelEventLogger comes from 4, 9, 28 and every index not listed.
            4 -> componentCallbacks.getKoinScope().get(null,
                MixpanelEventLogger::class, null)
            5 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            // SessionProvider comes from 6 and 27, AttachmentRepository from 7 and 18, and
            // MetricEntryMap from 13 and 15.
            6 -> componentCallbacks.getKoinScope().get(null,
                SessionProvider::class, null)
            7 -> componentCallbacks.getKoinScope().get(null,
                AttachmentRepository::class, null)
            8 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            9 -> componentCallbacks.getKoinScope().get(null,
                MixpanelEventLogger::class, null)
            10 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            11 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            12 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            13 -> componentCallbacks.getKoinScope().get(null,
                MetricEntryMap::class, null)
            14 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            15 -> componentCallbacks.getKoinScope().get(null,
                MetricEntryMap::class, null)
            16 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            17 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            18 -> componentCallbacks.getKoinScope().get(null,
                AttachmentRepository::class, null)
            19 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            20 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            21 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            22 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            23 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            24 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            25 -> componentCallbacks.getKoinScope().get(null,
                FirebaseEventLogger::class, null)
            26 -> componentCallbacks.getKoinScope().get(null,
                FeatureCheck::class, null)
            // 26 is the only index that yields FeatureCheck.
            27 -> componentCallbacks.getKoinScope().get(null,
                SessionProvider::class, null)
            28 -> componentCallbacks.getKoinScope().get(null,
                MixpanelEventLogger::class, null)
            else -> componentCallbacks.getKoinScope().get(null,
                MixpanelEventLogger::class, null)
        }
    }
}
