package app.di

import genericapi.GenericApi
import org.koin.core.qualifier.named
import retrofit2.Retrofit

// The definitions of ServiceDefinition.kt whose classes are not in the build yet.


val genericApi: ServiceDefinition = { get<Retrofit>(named("mellalinApi")).create(GenericApi::class.java) }

