package co.mellalin.client

import android.app.Application
import app.core.Environment2
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class MellaLinApp : Application(), KoinComponent {
    override fun onCreate() {
        super.onCreate()
        // startKoin { androidContext(this@MellaLinApp); modules(the modules of app/di/ApiClients.kt) } goes here.
        mixpanel = MixpanelAPI.getInstance(this, "YOUR_MIXPANEL_TOKEN", false)
    }

    /** The backend environment chosen in the debug settings (PRODUCTION when none was chosen). */
    fun environment(): Environment2 = get(named("co.mellalin.client.KEY_SELECTED_ENVIRONMENT"))

    companion object {
        lateinit var mixpanel: MixpanelAPI
    }
}
