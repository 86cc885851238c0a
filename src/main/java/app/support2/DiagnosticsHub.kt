/*
 * Bundles default behaviour for many interfaces into one stateless class whose shared instances
 * live in the companion object. Most overrides return fixed values or do nothing; the real work is
 * in a throttled directory-size check, a pixel-size threshold, reading and writing preferences as
 * a protobuf message, and console formatting for Sentry log levels. isFixedSize reads and writes
 * the shared FileHandleLimiter fields under its lock, and isLayoutDebugEnabled caches reflective
 * handles in NotificationChannels. The companion also holds static helpers for triangle area,
 * parameter-name reflection and retry backoff.
 */
package app.support2

import android.os.SystemClock
import androidx.datastore.preferences.protobuf.o0
import classloading.ClassLoaders
import coach.CoachNotificationsLoadingState
import common.ObjectPair
import contracts.ContractProvider
import datasource.BlockedRequestException
import datasource.DataSourceFailure
import declarations.ClassDeclaration
import decoder.SampleBuffer
import descriptors.CallableDescriptor
import deserialization.DeserializationHook
import filtering.ClassModel
import filtering.FunctionModel
import image.FileHandleLimiter
import image.SizeCheck
import inference.InferenceHook
import io.DeclarationFilter
import io.DescriptorErrorReporter
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.d4_2
import io.sentry.o4_2
import io.sentry.p0_2
import io.sentry.r0_2
import io.sentry.s0_2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import json.JsonKind
import app.image.KeyUpdater
import loader.UnexpectedLoadException
import loading.LoadFailureInfo
import logging.PlatformLogger
import lookup.LookupListener
import media.SampleSource
import metadata.MetadataProvider
import parsing.ContentParseException
import platform.NotificationChannels
import prefs.MutablePreferenceStore
import prefs.PreferenceKey
import prefs.PreferencePair
import prefs.PreferenceStore
import prefsproto.PreferenceValue
import prefsproto.PreferenceValueCase
import prefsproto.PreferencesMessage
import prefsproto.StringSetValue
import resolution.ResolutionFilter
import resolution.ResolutionHook
import resolution.ResolutionListener
import sizing.PixelSize
import sizing.Size
import store.CoachNotificationsErrorState
import store.DataCorruptionException
import store.DataSerializer
import util.CollectionUtils
import util.MapUtils

// Stateless default implementations, shared through the static instances below.
class DiagnosticsHub() : DescriptorErrorReporter, DeclarationFilter, p0_2, o4_2, ILogger,
    io.sentry.transport.g_2, DataSerializer, SizeCheck,
    JsonKind, SampleSource, ResolutionHook, DeserializationHook, MetadataProvider,
    ContractProvider, KeyUpdater, LookupListener, ResolutionListener, ResolutionFilter, InferenceHook {

    /**
     * Rejects a null file with NullPointerException; the file is neither stored nor read.
     */
    constructor(file: File?) : this() {
        if (file == null) throw NullPointerException("file == null")
    }

    /**
     * Forwards the text unchanged to the shared PlatformLogger instance.
     */
    fun logDebugMessage(message: String) {
        PlatformLogger.instance.log(message)
    }

    /**
     * Only code 7 maps to 6; every other input, including negatives and zero, maps to 3.
     */
    fun mapStatusCode(code: Int): Int {
        return if (code == 7) 6 else 3
    }

    override fun isFixedSize(): Boolean {
        // The directory is only listed again after 30 calls or 30 seconds.
        val hasCapacity = synchronized(FileHandleLimiter.lock) {
            // The increment yields the old count. After a reset to 0, the next calls see 0 through
            // 30, so the 31st call after a listing triggers the next one unless 30000 ms pass
            // first.
            val attempts = FileHandleLimiter.checkCount++

            if (attempts >= BUFFESIZE_POLL_DIR || SystemClock.uptimeMillis() > FileHandleLimiter.lastCheckTime + 30000) {
                // The counter and the timestamp are both reset before listing, so the next window
                // is measured from this point.
                FileHandleLimiter.checkCount = 0
                FileHandleLimiter.lastCheckTime = SystemClock.uptimeMillis()

                // File.list returns null when the path is not a readable directory, and the code
                // below counts that as zero entries.
                val entries = FileHandleLimiter.directory.list()
                // Capacity holds while the directory has fewer than 800 entries, for example 799
                // gives true and 800 gives false. A null listing gives true.
                FileHandleLimiter.hasCapacity = (entries ?: arrayOfNulls<String>(0)).size < 800
            }

            // Between listings the cached result is returned, so a throttled call reports whatever
            // the last listing found.
            FileHandleLimiter.hasCapacity
        }

        return hasCapacity
    }

    override fun checkSize(size: Size): Boolean {
        // A dimension that is not given in pixels counts as unbounded.
        val width = size.width
        // Each side must exceed 100 pixels: 101x101 passes, while 101x100 or 50x500 fails. A width
        // that is not a PixelSize counts as Int.MAX_VALUE and passes on its own.
        val height = size.height
        val largeEnough =
            (if (width is PixelSize) width.pixels else Int.MAX_VALUE) > 100 &&
                (if (height is PixelSize) height.pixels else Int.MAX_VALUE) > 100

        return largeEnough
    }

    override fun submit(runnable: Runnable): Future<*> {
        // Returns a fresh FutureTask whose callable yields null. The runnable is neither wrapped
        // nor started here.
        val future = FutureTask<Any?> { null }
        return future
    }

    override fun u(
        runnable: Runnable,
        delay: Long
    ): Future<*> {
        // Behaves like submit: the delay and the runnable are ignored and an unstarted task is
        // returned.
        val future = FutureTask<Any?> { null }
        return future
    }

    override fun t(): Long {
        // Uptime in milliseconds is monotonic and does not count deep sleep, so values stay
        // comparable across wall-clock changes.
        return SystemClock.uptimeMillis()
    }

    override fun isReady() = true

    /**
     * Accepts every class and function pair.
     */
    override fun isFunctionAvailable(classDescriptor: ClassModel, function: FunctionModel): Boolean {
        return true
    }

    fun readPreferences(input: FileInputStream): MutablePreferenceStore {
        val preferences: PreferencesMessage
        try {
            // Reads the whole stream as one protobuf message. A parse failure (o0) is rethrown as
            // DataCorruptionException, so callers see a single corruption type.
            preferences = PreferencesMessage.parseFrom(input)
        } catch (invalidProtocolBufferException: o0) {
            throw DataCorruptionException(invalidProtocolBufferException)
        }

        val namedParameters = arrayOfNulls<PreferencePair<*>>(0)
        val mutablePreferences = MutablePreferenceStore(false)

        val parameters = namedParameters.copyOf()

        // Mutation is only allowed while the store is not frozen, so the check runs before any
        // entries are set.
        mutablePreferences.checkNotFrozen()

        if (parameters.size > 0) {
            val first = parameters[0]
            throw NullPointerException()
        }

        // Keys come from a map, so every name appears once. Each entry becomes a PreferenceKey
        // with the same name, and its stored type is chosen by the value case.
        for (entry in preferences.preferencesMap
            .entries) {
            val name = entry.key
            val value: PreferenceValue = entry.value
            val key = PreferenceKey<Any>(name)

            when (value.valueCase) {
                // A missing case and VALUE_NOT_SET both abort the whole read, so one bad entry
                // rejects the file instead of being skipped.
                null -> throw DataCorruptionException("Value case is null.")

                PreferenceValueCase.BOOLEAN_VALUE -> mutablePreferences.set(key, value.boolean)

                PreferenceValueCase.FLOAT_VALUE -> mutablePreferences.set(key, value.float)

                PreferenceValueCase.DOUBLE_VALUE -> mutablePreferences.set(key, value.double)

                PreferenceValueCase.INTEGER_VALUE -> mutablePreferences.set(key, value.integer)

                PreferenceValueCase.LONG_VALUE -> mutablePreferences.set(key, value.long)

                PreferenceValueCase.STRING_VALUE -> mutablePreferences.set(key, value.string)

                // Repeated strings are turned into a Set, so duplicates in the stored list
                // collapse to one element.
                PreferenceValueCase.STRING_SET_VALUE -> mutablePreferences.set(
                    key,
                    CollectionUtils.toSet(value.stringSet.stringsList)
                )

                PreferenceValueCase.VALUE_NOT_SET -> throw DataCorruptionException("Value not set.")
            }
        }

        // The entries are copied through an unmodifiable view into a new map, and a new store is
        // built from that copy with true. Later changes to the working store therefore do not
        // reach the returned one.
        val unmodifiablePrefs = Collections.unmodifiableMap(mutablePreferences.preferencesMap)
        val clipped = MapUtils.toMutableMap(unmodifiablePrefs)

        return MutablePreferenceStore(clipped as MutableMap<PreferenceKey<*>, Any>, true)
    }

    @Throws(IOException::class)
    fun writePreferences(prefs: Any, output: CoachNotificationsErrorState) {
        var prefs = prefs
        // Every entry must be a PreferenceStore and, one line later, a MutablePreferenceStore, or
        // a ClassCastException is thrown.
        prefs = prefs as PreferenceStore

        val map = Collections.unmodifiableMap((prefs as MutablePreferenceStore).preferencesMap)
        val protoBuilder = PreferencesMessage.newBuilder()

        for (entry in map.entries) {
            val stringBuilder: PreferenceValue

            val key = entry.key
            val name = key.name
            val value = entry.value

            // The branch follows the boxed runtime type. Boolean, Float, Double, Int, Long, String
            // and Set do not overlap, so branch order does not change the result.
            when (value) {
                is Boolean -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.c()
                    PreferenceValue.setBoolean(valueBuilder.G as PreferenceValue, value)
                    stringBuilder = valueBuilder.a() as PreferenceValue
                }

                is Float -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.c()
                    PreferenceValue.setFloat(valueBuilder.G as PreferenceValue, value.toFloat())
                    stringBuilder = valueBuilder.a() as PreferenceValue
                }

                is Double -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.c()
                    PreferenceValue.setDouble(valueBuilder.G as PreferenceValue, value.toDouble())
                    stringBuilder = valueBuilder.a() as PreferenceValue
                }

                is Int -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.c()
                    PreferenceValue.setInteger(valueBuilder.G as PreferenceValue, value.toInt())
                    stringBuilder = valueBuilder.a() as PreferenceValue
                }

                is Long -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.c()
                    PreferenceValue.setLong(valueBuilder.G as PreferenceValue, value.toLong())
                    stringBuilder = valueBuilder.a() as PreferenceValue
                }

                is String -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.c()
                    PreferenceValue.setString(valueBuilder.G as PreferenceValue, value as String)
                    stringBuilder = valueBuilder.a() as PreferenceValue
                }

                is Set<*> -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    val setBuilder = StringSetValue.newBuilder()
                    setBuilder.c()
                    StringSetValue.addAllStrings(setBuilder.G as StringSetValue, value as Iterable<*>)
                    valueBuilder.c()
                    PreferenceValue.setStringSet(valueBuilder.G as PreferenceValue, setBuilder)
                    stringBuilder = valueBuilder.a() as PreferenceValue
                }

                else -> throw IllegalStateException(
                    value.javaClass.getName() + "PreferencesSerializer does not support type: "
                )
            }

            protoBuilder.c()
            // Each name is put into the message map, so a later entry with the same name would
            // replace an earlier one.
            PreferencesMessage.mutablePreferencesMap(protoBuilder.G as PreferencesMessage).put(name, stringBuilder)
        }

        val manager = protoBuilder.a() as PreferencesMessage

        val serializedSize = manager.a()
        // The value of a(), capped at 4096, sizes the encoder buffer: 10000 gives 4096 and 300
        // gives 300.
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        val encoder = androidx.datastore.preferences.protobuf.s_2(output, bufferSize)
        manager.c(encoder)
        // e0() is called only when h is positive after c(encoder) runs.
        if (encoder.h > 0) {
            encoder.e0()
        }
    }

    override fun log(level: SentryLevel?, message: String?, vararg args: Any?) {
        // The message is passed through String.format with the arguments, so a null message throws
        // NullPointerException and unmatched placeholders throw a format exception.
        println(String.format("%s: %s", level, String.format(message!!, *args)))
    }

    override fun log(
        level: SentryLevel?,
        message: String?,
        throwable: Throwable?
    ) {
        if (throwable == null) {
            // This resolves to the vararg overload with no arguments, so the message is still run
            // through String.format.
            log(level, message)
        } else {
            // The throwable's toString fills the message's first placeholder, and the full stack
            // trace is printed on the next line.
            println(
                String.format(
                    "%s: %s\n%s", level, String.format(message!!, throwable.toString()),
                    StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
                )
            )
        }
    }

    override fun log(
        level: SentryLevel?,
        throwable: Throwable?,
        message: String?,
        vararg args: Any?
    ) {
        if (throwable == null) {
            log(level, message, *args)
        } else {
            // The output holds the formatted message, then the throwable's toString, then the full
            // stack trace, each on its own line.
            println(
                String.format(
                    "%s: %s \n %s\n%s", level, String.format(message!!, *args),
                    throwable.toString(),
                    StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
                )
            )
        }
    }

    /**
     * Every level, null included, is reported as enabled, so no message is filtered before
     * printing.
     */
    override fun isEnabled(level: SentryLevel?): Boolean {
        return true
    }

    override fun update(bs: ByteArray?, o: Any?, digest: MessageDigest?) {
    }

    /**
     * Any descriptor whose visibility cannot be inferred stops processing with
     * IllegalStateException naming it.
     */
    override fun reportCannotInferVisibility(descriptor: CallableDescriptor) {
        throw IllegalStateException(
            "Cannot infer visibility for " + descriptor
        )
    }

    override fun p(target: s0_2?) {}
    override fun j(event: d4_2?) {}

    override fun d(value: Long) {}
    override fun c(options: r0_2?) {}

    override fun readData(
        request: ObjectPair,
        buffer: SampleBuffer,
        flags: Int
    ): Int {
        // The buffer flag is set to 4 and -4 is returned on every call, whatever the request and
        // flags.
        buffer.flags = 4
        return -4
    }

    override fun reportIncompleteHierarchy(
        classDeclaration: ClassDeclaration,
        unresolved: ArrayList<*>
    ) {
        // The exception message lists the class name and the unresolved collection's toString.
        throw IllegalStateException(
            "Incomplete hierarchy for class " + classDeclaration.name + ", unresolved classes " + unresolved
        )
    }

    override fun close() {}

    override fun maybeThrowError() {
    }

    override fun l(target: s0_2?): MutableList<*>? {
        return null
    }

    override fun isClosed(): Boolean {
        return false
    }

    /**
     * Always reports zero skipped, whatever amount is requested.
     */
    override fun skipData(value: Long): Int {
        return 0
    }

    companion object {
        /**
         * A mutable static slot with no initial value. Nothing in this class reads or writes it.
         */
        @JvmField
        var sharedHandle: ObjectPair? = null

        /**
         * The DiagnosticsHub instances below have no fields, so they behave the same and differ
         * only in identity.
         */
        @JvmField
        val nullSinkA = DiagnosticsHub()

        @JvmField
        val nullSinkB = DiagnosticsHub()

        @JvmField
        val nullSinkC = DiagnosticsHub()

        @JvmField
        val nullSinkD = DiagnosticsHub()

        @JvmField
        val nullSinkE = DiagnosticsHub()

        @JvmField
        val nullSinkF = DiagnosticsHub()

        @JvmField
        val sizedSinkOne = CoachNotificationsLoadingState(1)

        @JvmField
        val sizedSinkThree = CoachNotificationsLoadingState(3)

        @JvmField
        val sizedSinkFour = CoachNotificationsLoadingState(4)

        @JvmField
        val sizedSinkFive = CoachNotificationsLoadingState(5)

        @JvmField
        val idleSinkA = DiagnosticsHub()

        @JvmField
        val idleSinkB = DiagnosticsHub()

        @JvmField
        val sizedSinkNine = CoachNotificationsLoadingState(9)

        @JvmField
        val idleSinkC = DiagnosticsHub()

        @JvmField
        val idleSinkD = DiagnosticsHub()

        @JvmField
        val idleSinkE = DiagnosticsHub()

        @JvmField
        val idleSinkF = DiagnosticsHub()

        @JvmField
        val idleSinkG = DiagnosticsHub()

        @JvmStatic
        fun isLayoutDebugEnabled(): Boolean {
            var v = false
            try {
                // The SystemProperties class and its getBoolean(String, boolean) method are looked
                // up once and cached in NotificationChannels, and later calls reuse them.
                if (NotificationChannels.systemPropertiesClass == null) {
                    NotificationChannels.systemPropertiesClass =
                        Class.forName("android.os.SystemProperties")
                    NotificationChannels.getBooleanMethod =
                        NotificationChannels.systemPropertiesClass!!.getDeclaredMethod(
                            "getBoolean",
                            *arrayOf<Class<*>>(
                                String::class.java,
                                java.lang.Boolean.TYPE
                            )
                        )
                }

                // If the class is cached but the method is not, the safe call yields null and the
                // result stays false.
                val `val` = NotificationChannels.getBooleanMethod?.invoke(
                    null,
                    "debug.layout", false
                )

                // Any non-Boolean result, and any exception from the lookup or the call, leaves
                // the default false.
                if (`val` is Boolean) {
                    v = `val`
                }
            } catch (ignore: java.lang.Exception) {
            }

            return v
        }

        /**
         * Call-count threshold used by isFixedSize before the directory is listed again.
         */
        private const val BUFFESIZE_POLL_DIR = 30L

        @JvmStatic
        fun triangleArea(v: FloatArray): Float {
            val ax = v[0]
            val ay = v[1]
            val bx = v[2]
            val by = v[3]
            val cx = v[4]
            val cy = v[5]
            // This is the shoelace formula over three (x, y) points in a six-element array. For
            // (0,0), (4,0), (0,3) only bx*cy = 12 is nonzero, giving 6.
            val area = (bx * cy + (ay * cx + ax * by) - by * cx - ay * bx - ax * cy) * 0.5f
            // Clockwise point order gives a negative value, so its sign is flipped to return the
            // area.
            return if (area < 0) -area else area
        }

        @JvmStatic
        @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
        fun getParameterNameAccessors(
            constructor: Member
        ): ObjectPair {
            // Uses the runtime class of the Member, such as Constructor or Method, so the lookup
            // finds the methods that type declares.
            val executableClass: Class<*> = constructor.javaClass
            val getParameters: Method
            getParameters = try {
                executableClass.getMethod("getParameters")
            } catch (e: NoSuchMethodException) {
                // On runtimes without getParameters, both accessors come back null instead of an
                // exception.
                return ObjectPair(
                    null,
                    null
                )
            }
            // Parameter is loaded through the loader that ClassLoaders.forClass gives for that
            // class. A missing class or getName method propagates as the declared exceptions.
            val parameterClass = ClassLoaders.forClass(executableClass)
                .loadClass("java.lang.reflect.Parameter")
            val getName = parameterClass.getMethod("getName")
            return ObjectPair(getParameters, getName)
        }

        @JvmStatic
        fun retryDelayMillis(loadFailure: LoadFailureInfo): Long {
            val ex = loadFailure.exception
            // Parse errors return the same constant as the other paths that skip the backoff.
            if (ex is ContentParseException) {
                return -9223372036854775807L
            }
            if (ex is FileNotFoundException || ex is BlockedRequestException || ex is UnexpectedLoadException) {
                return -9223372036854775807L
            }
            // A failure with reason 2008 anywhere in the cause chain is not retried.
            var cause: Throwable? = ex
            var hasReason2008 = false
            // The walk follows cause links and stops at the first DataSourceFailure with reason
            // 2008, or at the end of the chain.
            while (cause != null) {
                if (cause is DataSourceFailure && cause.reason == 2008) {
                    hasReason2008 = true
                    break
                }
                cause = cause.cause
            }
            if (!hasReason2008) {
                // The backoff grows by 1000 ms per error after the first and is capped at 5000: an
                // errorCount of 1 gives 0, 3 gives 2000 and 10 gives 5000.
                val backoffMs = Math.min((loadFailure.errorCount - 1) * 1000, 5000).toLong()
                return backoffMs
            }
            return -9223372036854775807L
        }
    }
}
