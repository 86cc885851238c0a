package app.di

import app.messages.MessageSender
import genericapi.GenericApi
import habitdata.HabitTrackingRepository
import habitdomain.HabitRepository2
import habittracker.HabitTrackerApi
import kotlinx.coroutines.MainScope
import nutrition.DailyNutritionApi
import nutrition.DailyNutritionLogRepository
import org.koin.core.qualifier.named
import retrofit2.Retrofit

// The definitions of ServiceDefinition.kt whose classes are not in the build yet.

val habitTrackerApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(HabitTrackerApi::class.java) }

val habitTrackingRepository: ServiceDefinition = { HabitTrackingRepository(get(), get()) }

val habitRepositoryCache: ServiceDefinition = { HabitRepository2(get(), get()) }

/**
 * Each MessageSender gets its own MainScope, which uses a SupervisorJob on Dispatchers.Main.
 */
val messageSender: ServiceDefinition = { MessageSender(get(), get(), get(named("co.mellalin.client.KEY_MESSAGE_PERSISTENCE")), get(), MainScope()) }

val dailyNutritionApi: ServiceDefinition = { get<Retrofit>(named("mellalinApiNull")).create(DailyNutritionApi::class.java) }

val dailyNutritionRepository: ServiceDefinition = { DailyNutritionLogRepository(get(), get()) }

val genericApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(GenericApi::class.java) }

