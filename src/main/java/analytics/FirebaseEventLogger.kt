/*
 * Sends Firebase Analytics events. Each method fills a Bundle with default keys, then lets an
 * optional caller lambda add or replace entries. It then logs the bundle under a fixed or derived
 * event name.
 */
package analytics

import android.os.Bundle

import androidx.core.os.bundleOf

import app.auth.SessionProvider
import app.auth.SessionStore

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventLogger(
    private val firebase: FirebaseAnalytics,
    private val sessionProvider: SessionProvider,
) {

    fun logScreenView(screenName: String?, screenClass: String?, builder: (Bundle.() -> Unit)?) {
        val params = bundleOf(
            "screen_name" to screenName,
            "screen_class" to screenClass,
        )
        // The lambda runs after the defaults are set, so it can overwrite screen_name or
        // screen_class before the event is logged.
        builder?.invoke(params)

        firebase.logEvent("screen_view", params)
    }

    // eventKey is appended to "progressPics_" to form the event name
    fun logProgressPicsEvent(builder: (Bundle.() -> Unit)?, eventKey: String) {
        val screenName = "progressPics_$eventKey"

        // Both ids are null when the store has no current user. The provider must be a
        // SessionStore or the cast throws.
        val params = bundleOf(
            "coach_id" to (sessionProvider as SessionStore).currentUser()?.clientTrainerId,
            "client_id" to (sessionProvider as SessionStore).currentUser()?.userId
        )
        builder?.invoke(params)

        firebase.logEvent(screenName, params)
    }
}
