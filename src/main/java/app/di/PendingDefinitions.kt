package app.di

import app.messages.MessageSender
import genericapi.GenericApi
import kotlinx.coroutines.MainScope
import org.koin.core.qualifier.named
import retrofit2.Retrofit

// The definitions of ServiceDefinition.kt whose classes are not in the build yet.

/**
 * Each MessageSender gets its own MainScope, which uses a SupervisorJob on Dispatchers.Main.
 */
val messageSender: ServiceDefinition = { MessageSender(get(), get(), get(named("co.mellalin.client.KEY_MESSAGE_PERSISTENCE")), get(), MainScope()) }


val genericApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(GenericApi::class.java) }

