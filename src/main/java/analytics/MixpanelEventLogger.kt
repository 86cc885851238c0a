/*
 * Sends Mixpanel events through the shared MellaLinApp.mixpanel instance. Each event is tagged
 * with coach and client ids read from the current user snapshot at call time. Both methods build a
 * fresh property object for every event.
 */
package analytics

import app.analytics.AnalyticsProvider
import app.auth.SessionProvider
import app.auth.SessionStore
import app.auth.UserProfileSnapshot

import co.mellalin.client.MellaLinApp

import org.json.JSONObject

import app.logging.Logging

class MixpanelEventLogger(private val sessionProvider: SessionProvider) : AnalyticsProvider {

    fun currentSession(): UserProfileSnapshot? {
        // Casts the provider to SessionStore on every call. It returns null when the store has no
        // current user.
        return (sessionProvider as SessionStore).currentUser()
    }

    fun trackEvent(event: String?) {
        Logging.log("MixpanelAnalytics: $event")
        val mixpanelAPI = MellaLinApp.mixpanel
        // Each id becomes a string, or null if the session, its client or its id is missing. The
        // two ids come from separate currentSession() calls.
        val cid = currentSession()?.client?.id?.toString()
        val clientTrainerId = currentSession()?.clientTrainer?.id?.toString()

        val properties = JSONObject()
        // Event names with no branch here are sent with an empty property object. For example,
        // "android-coach-Signin" gets only coach_id.
        when (event) {
            "android-coach-acct-switchToclient" -> {
                // JSONObject.put with a null value leaves the key out, so a missing coach id sends
                // no coach_id at all.
                properties.put("coach_id", clientTrainerId)
            }

            "android-client-acct-switchTocoach" -> {
                properties.put("client_id", cid)
            }

            "android-coach-Signin" -> {
                properties.put("coach_id", clientTrainerId)
            }

            "android-coach-activity-viewCompletedworkout",
            "android-coach-activity-viewWorkoutcomment" -> {
                // Both activity events share this branch and attach both ids, as do the comment
                // and wearables branches below.
                properties.put("client_id", cid)
                properties.put("coach_id", clientTrainerId)
            }

            "android-coach-workoutDetail-sendComment" -> {
                properties.put("client_id", cid)
                properties.put("coach_id", clientTrainerId)
            }

            "android-client-wearables-viewWearables",
            "android-client-wearables-connectionStart" -> {
                properties.put("client_id", cid)
                properties.put("coach_id", clientTrainerId)
            }
        }

        mixpanelAPI.track(event, properties)
    }

    /**
     * Unlike trackEvent, this always adds both ids and device_name whatever the event name is, and
     * skips the Logging.log call.
     */
    fun trackEventWithDevice(event: String?, deviceName: String?) {
        val cid = currentSession()?.client?.id?.toString()
        val clientTrainerId = currentSession()?.clientTrainer?.id?.toString()

        val properties = JSONObject()
        // With no current user both ids are null and put skips them. Only device_name may remain,
        // and it is skipped too when null.
        properties.put("coach_id", clientTrainerId)
        properties.put("client_id", cid)
        properties.put("device_name", deviceName)

        val mixpanelAPI = MellaLinApp.mixpanel
        mixpanelAPI.track(event, properties)
    }
}
