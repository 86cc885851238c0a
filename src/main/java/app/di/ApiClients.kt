/*
 * Holds the app's Koin modules and a helper that assembles a Retrofit instance. Every module is
 * declared the same way and differs only in the declaration it takes from InstanceFactory.
 * buildRetrofit sets the base URL, picks a Moshi converter that either writes or drops null
 * fields, and hands the lazily held OkHttp client to LazyClientInterceptor, which Retrofit then
 * uses as its call factory.
 */
package app.di

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

// --- Koin modules & Retrofit setup ---

object ApiClients {
    /**
     * With createdAtStart = false on each module below, Koin does not force this module's
     * singletons to be created when the module is loaded.
     */
    @JvmField val coreModule: Module = module(createdAtStart = false, moduleDeclaration = InstanceFactory.CORE)

    @JvmField val storageModule: Module = module(createdAtStart = false, moduleDeclaration = InstanceFactory.STORAGE)

    @JvmField val networkModule: Module = module(createdAtStart = false, moduleDeclaration = InstanceFactory.NETWORK)

    @JvmField val apiModule: Module = module(createdAtStart = false, moduleDeclaration = InstanceFactory.API)

    @JvmField val repositoryModule: Module = module(createdAtStart = false, moduleDeclaration = InstanceFactory.REPOSITORIES)

    @JvmField val useCaseModule: Module = module(createdAtStart = false, moduleDeclaration = InstanceFactory.USE_CASES)

    @JvmField val viewModelModule: Module = module(createdAtStart = false, moduleDeclaration = InstanceFactory.VIEW_MODELS)

    @JvmField val wearablesModule: Module = module(createdAtStart = false, moduleDeclaration = InstanceFactory.WEARABLES)

    @JvmField val sessionModule: Module = module(createdAtStart = false, moduleDeclaration = InstanceFactory.SESSION)

    @JvmStatic
    fun buildRetrofit(
        baseUrl: String,
        moshi: Moshi,
        httpClient: Lazy<OkHttpClient>,
        serializeNulls: Boolean
    ): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        
        // When serializeNulls is true, properties holding null are written as JSON null in request
        // bodies; otherwise Moshi leaves them out.
        if (serializeNulls) {
            builder.addConverterFactory(MoshiConverterFactory.create(moshi).withNullSerialization())
        } else {
            builder.addConverterFactory(MoshiConverterFactory.create(moshi))
        }
        
        // The call factory receives the Lazy wrapper itself, so building Retrofit here never reads
        // httpClient.value.
        builder.callFactory(LazyClientInterceptor(httpClient))
        return builder.build()
    }
}
