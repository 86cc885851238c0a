package co.mellalin.client

import android.app.Application
import android.content.SharedPreferences
import app.auth.SessionProvider
import app.auth.SessionStore
import app.core.Environment2
import app.di.ApiClients
import app.di.ChannelSetupAction
import app.di.IntercomRegistrationCallback
import com.google.firebase.FirebaseApp
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named

class MellaLinApp : Application(), KoinComponent {
    override fun onCreate() {
        super.onCreate()
        // In a Gradle build Firebase's own manifest starts it from the google-services values.
        FirebaseApp.initializeApp(this)
        // Robolectric makes an Application per test in one JVM, while Koin's context is global.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@MellaLinApp)
                modules(
                    ApiClients.coreModule, ApiClients.storageModule, ApiClients.networkModule, ApiClients.apiModule,
                    ApiClients.repositoryModule, ApiClients.useCaseModule, ApiClients.viewModelModule,
                    ApiClients.wearablesModule, ApiClients.sessionModule,
                )
            }
        }
        mixpanel = MixpanelAPI.getInstance(this, "YOUR_MIXPANEL_TOKEN", false)
    }

    /** The stored session of the signed-in user. */
    val sessionStore: Lazy<SessionStore> = inject()

    val sessionProvider: SessionProvider get() = get()

    /** The channel of the comment and message alerts (ChannelSetupAction kind 0), made on first use: its id. */
    val notificationChannelId: Lazy<String> = lazy { ChannelSetupAction(this, 0).createChannel() }

    /** The preferences that hold the backend environment chosen in the debug settings. */
    val sharedPreferences: SharedPreferences get() = get(named("co.mellalin.client.PREFS_ENVIRONMENT"))

    /** Intercom's answer to a user's login (LoginStateDispatcher): on success the user's attributes go to Intercom. */
    val intercomStatusCallback by lazy { IntercomRegistrationCallback(this) }

    /** The backend environment chosen in the debug settings (PRODUCTION when none was chosen). */
    fun environment(): Environment2 = get(named("co.mellalin.client.KEY_SELECTED_ENVIRONMENT"))

    companion object {
        lateinit var mixpanel: MixpanelAPI
    }
}
