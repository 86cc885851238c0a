package app.di

import app.assessment.report.AssessmentRepository
import genericapi.GenericApi
import habitdata.HabitTrackingRepository
import habitdomain.HabitRepository2
import habittracker.HabitTrackerApi
import nutrition.DailyNutritionApi
import nutrition.DailyNutritionLogRepository
import org.koin.core.qualifier.named
import retrofit2.Retrofit

// The definitions of ServiceDefinition.kt whose classes are not in the build yet.

val habitTrackerApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(HabitTrackerApi::class.java) }

val habitTrackingRepository: ServiceDefinition = { HabitTrackingRepository(get(), get()) }

val habitRepositoryCache: ServiceDefinition = { HabitRepository2(get(), get()) }

val assessmentRepository: ServiceDefinition = { AssessmentRepository(get()) }

val dailyNutritionApi: ServiceDefinition = { get<Retrofit>(named("mellalinApiNull")).create(DailyNutritionApi::class.java) }

val dailyNutritionRepository: ServiceDefinition = { DailyNutritionLogRepository(get(), get()) }

val genericApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(GenericApi::class.java) }

