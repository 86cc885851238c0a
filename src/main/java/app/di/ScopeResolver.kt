/*
 * Looks up one dependency from the component's Koin container on each call, chosen by id: 0 gives
 * ApiService, 1 gives SessionStore, and any other id gives Context.
 */
package app.di

import android.content.Context
import app.auth.SessionStore
import app.network.ApiService
import org.koin.core.component.KoinComponent
import kotlin.jvm.internal.Lambda

class ScopeResolver(val component: KoinComponent, val id: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = when (id) {
        0 -> component.getKoin().get<ApiService>()
        1 -> component.getKoin().get<SessionStore>()
        else -> component.getKoin().get<Context>()
    }
}
