/*
 * Runs image load requests. The init block builds the component registry (mappers, keyers,
 * fetchers and a bitmap decoder) and an interceptor list that includes LoadInterceptor. execute
 * merges the loader defaults into the request and fails early when there is no data. It then shows
 * a placeholder, taken from the memory cache if one is found, and runs ExecuteBlock on the
 * request's dispatcher. Finally it routes the result through onSuccess or onError to the target
 * and the listener. enqueue starts the same work in the loader's own scope, and requestService and
 * the memory cache are shared by every request.
 */
package app.image2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import app.request.ErrorResult
import app.request.ImageDisposable
import app.request.LifecycleRequestDelegate
import app.request.LoadRequest
import app.request.LoadResult
import app.request.MissingRequestDataException
import app.request.NullRequestData
import app.request.RequestDefaults
import app.request.RequestDelegate
import app.request.SuccessResult
import app.request.ViewRequestDelegate
import com.bumptech.glide.d_2
import core.KeyValuePair
import core.LazyValue
import core.SyncLazyValue
import decoder.BitmapDecoderFactory
import dispatchers.LoaderScope
import dispatchers.MainDispatcherSource
import disposables.NoOpDisposable
import errors.LoaderExceptionHandler
import fetch.ResourceUriMatcher
import fetcher.BuiltInFetcherFactory
import fetcher.UriFetcherFactory
import image.ImageLoaderOptions
import image.RequestDrawables
import image.SystemCallbacks
import image.ViewRequests
import intercept.LoadInterceptor
import keyer.FileKeyer
import keyer.UriKeyer
import launcher.CoroutineLauncher
import listutils.Lists
import mainthread.HandlerDispatcher
import memory.MemoryCacheSet
import resource.ResourceId
import scopes.ScopeFactory
import service.RequestService
import target.DrawableViewTarget
import target.ImageTarget
import target.ViewImageTarget
import transition.NoneTransition
import transition.TransitionTarget
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.j_2

/**
 * The concrete implementation of [ImageLoader].
 */
class RealImageLoader(
    val context: Context,
    val defaults: RequestDefaults,
    memoryCache: SyncLazyValue<MemoryCacheSet?>,
    diskCache: SyncLazyValue<*>,
    networkObserver: SyncLazyValue<*>,
    componentRegistry: ComponentRegistry,
    val options: ImageLoaderOptions,
) : ImageLoader {

    /**
     * execute reads value on each call; when it yields null, no cache lookup is made and the
     * placeholder comes from the request instead.
     */
    val memoryCache: LazyValue<MemoryCacheSet?> = memoryCache
    /**
     * enqueue launches every request in this scope, so work starts on the immediate form of the
     * main handler dispatcher and uncaught failures reach a LoaderExceptionHandler built with this
     * loader.
     */
    val scope: LoaderScope = ScopeFactory.create(
        CoroutineLauncher.supervisorJob()
            .plus((MainDispatcherSource.dispatcher as HandlerDispatcher).immediate)
            .plus(LoaderExceptionHandler(this)),
    )
    val requestService: RequestService
    val components: ComponentRegistry
    /**
     * Holds LoadInterceptor together with the registry's own interceptors, joined into one list in
     * init.
     */
    val interceptors: ArrayList<*>

    init {
        // One SystemCallbacks instance is shared by requestService and LoadInterceptor.
        val systemCallbacks = SystemCallbacks(this)
        requestService = RequestService(this, systemCallbacks)
        // Built-ins are added on top of the registry passed in. Uri has two mappers and four
        // fetcher factories, each registered in the order written.
        val builder = ComponentBuilder(componentRegistry)
        builder.addMapper(ResourceUriMatcher(2), ResourceId::class.java)
        builder.addMapper(ResourceUriMatcher(5), String::class.java)
        builder.addMapper(ResourceUriMatcher(1), Uri::class.java)
        builder.addMapper(ResourceUriMatcher(4), Uri::class.java)
        builder.addMapper(ResourceUriMatcher(3), Int::class.javaObjectType)
        builder.addMapper(ResourceUriMatcher(0), ByteArray::class.java)
        val keyers = builder.keyers
        keyers.add(KeyValuePair(UriKeyer(), Uri::class.java))
        keyers.add(KeyValuePair(FileKeyer(options.fileKeyOption), File::class.java))
        // This is the only Uri fetcher that gets the network observer and disk cache lazy values,
        // along with the cache-header option.
        builder.addFetcher(UriFetcherFactory(networkObserver, diskCache, options.cacheHeadersOption), Uri::class.java)
        builder.addFetcher(BuiltInFetcherFactory(5), File::class.java)
        builder.addFetcher(BuiltInFetcherFactory(0), Uri::class.java)
        builder.addFetcher(BuiltInFetcherFactory(3), Uri::class.java)
        builder.addFetcher(BuiltInFetcherFactory(6), Uri::class.java)
        builder.addFetcher(BuiltInFetcherFactory(4), Drawable::class.java)
        builder.addFetcher(BuiltInFetcherFactory(1), Bitmap::class.java)
        builder.addFetcher(BuiltInFetcherFactory(2), ByteBuffer::class.java)
        // The single decoder added here takes its parallelism and orientation policy from options.
        builder.decoders.add(BitmapDecoderFactory(options.decoderParallelism, options.orientationPolicy))
        components = builder.build()
        // The combined list keeps LoadInterceptor together with every interceptor the built
        // registry supplies.
        interceptors = Lists.appended(LoadInterceptor(this, systemCallbacks, requestService), components.interceptors)
        AtomicBoolean(false)
    }

    /**
     * A type of 0 marks an enqueued request, which waits for its lifecycle. Failures become an
     * ErrorResult, but cancellation is rethrown to the caller.
     */
    suspend fun execute(initialRequest: LoadRequest, type: Int): LoadResult {
        val job = d_2.C0(coroutineContext)
        val lifecycle = initialRequest.lifecycle
        val target = initialRequest.target
        // View targets get a delegate bound to the target and loader; every other target gets a
        // lifecycle-only delegate. Both receive the value taken from the calling coroutine's
        // context.
        val requestDelegate: RequestDelegate = if (target is ViewImageTarget) {
            ViewRequestDelegate(requestService.imageLoader, initialRequest, target, lifecycle, job)
        } else {
            LifecycleRequestDelegate(lifecycle, job)
        }
        // This check runs before any copying or callbacks, so an inactive delegate stops the
        // request at once.
        requestDelegate.assertActive()
        // The working copy carries the loader defaults and has resolvedScale cleared;
        // initialRequest itself is not changed.
        val builder = LoadRequest.newBuilder(initialRequest)
        builder.defaults = defaults
        builder.resolvedScale = null
        val request = builder.build()
        val eventListener = RequestEvents.NONE
        try {
            // The exception thrown here is caught below and turned into an ErrorResult by
            // requestService, so callers get a result, not an exception.
            if (request.data == NullRequestData.INSTANCE) {
                throw MissingRequestDataException()
            }
            requestDelegate.start()
            // Enqueued requests wait until the lifecycle has started.
            if (type == 0) {
                j_2.s(request.lifecycle)
            }

            // Use a memory-cached bitmap as the placeholder when one is available.
            val memoryCacheSet = memoryCache.value
            val cachedBitmap: Bitmap? = if (memoryCacheSet != null) {
                val key = request.memoryCacheKey
                val cached = if (key != null) {
                    // The strong cache is tried first and the weak cache only on a miss; a null
                    // key skips both.
                    memoryCacheSet.strongCache.get(key) ?: memoryCacheSet.weakCache.get(key)
                } else {
                    null
                }
                cached?.bitmap
            } else {
                null
            }
            // For example, a hit for the key wraps that bitmap in a BitmapDrawable, while a miss
            // falls back to the request drawable, its resource id, then the default placeholder.
            val placeholder: Drawable? = if (cachedBitmap != null) {
                BitmapDrawable(request.context.resources, cachedBitmap)
            } else {
                RequestDrawables.resolve(
                    request,
                    request.placeholderDrawable,
                    request.placeholderResId,
                    request.defaults.placeholder,
                )
            }
            // The target is told first, then the listener; both calls are skipped when null.
            request.target?.onStart(placeholder)
            request.listener?.onStart(request)

            // The size is resolved before switching to request.dispatcher, and the cached bitmap
            // is passed into ExecuteBlock.
            val size = request.sizeResolver.size()
            val result = CoroutineLauncher.withContext(
                request.dispatcher,
                ExecuteBlock(request, this, size, eventListener, cachedBitmap, null),
            )
            when (result) {
                is SuccessResult -> onSuccess(result, request.target, eventListener)
                is ErrorResult -> onError(result, request.target, eventListener)
            }
            return result
        } catch (throwable: Throwable) {
            // Cancellation gets only onCancel and is rethrown, with no error result; the finally
            // block still runs.
            if (throwable is CancellationException) {
                request.listener?.onCancel(request)
                throw throwable
            }
            val result = requestService.errorResult(request, throwable)
            onError(result, request.target, eventListener)
            return result
        } finally {
            // This runs on success, error and cancellation alike.
            requestDelegate.complete()
        }
    }

    /**
     * A TransitionTarget gets a transition from the request's factory; a NoneTransition falls back
     * to a direct onError. The listener is told last, even when target is null.
     */
    fun onError(result: ErrorResult, target: ImageTarget?, eventListener: RequestEvents) {
        val request = result.request
        if (target !is TransitionTarget) {
            target?.onError(result.drawable)
        } else {
            val transition = request.transitionFactory.create(target, result)
            if (transition !is NoneTransition) {
                transition.start()
            } else {
                target.onError(result.drawable)
            }
        }
        request.listener?.onError(request, result)
    }

    /**
     * This mirrors onError for success: transition targets animate unless the factory returns
     * NoneTransition, other targets get the drawable directly, and the listener is called after.
     */
    fun onSuccess(result: SuccessResult, target: ImageTarget?, eventListener: RequestEvents) {
        val request = result.request
        if (target !is TransitionTarget) {
            target?.onSuccess(result.drawable)
        } else {
            val transition = request.transitionFactory.create(target, result)
            if (transition !is NoneTransition) {
                transition.start()
            } else {
                target.onSuccess(result.drawable)
            }
        }
        request.listener?.onSuccess(request, result)
    }

    /**
     * This returns at once while the request runs in scope. View targets get the disposable from
     * the view's ViewRequests; others get a NoOpDisposable.
     */
    override fun enqueue(request: LoadRequest): ImageDisposable {
        val block = EnqueueBlock(this, request, null)
        CoroutineLauncher.launch(scope, null, block, 3)
        val target = request.target
        return if (target is ViewImageTarget) {
            ViewRequests.forView((target as DrawableViewTarget).view).disposable()
        } else {
            NoOpDisposable()
        }
    }
}
