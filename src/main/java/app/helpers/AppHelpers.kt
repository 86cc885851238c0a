/*
 * Collects general helpers in a companion object, next to an abstract base whose subclasses supply
 * list-item, drag and frame-decoding callbacks. The helpers cover array copying that tolerates a
 * collection whose iteration count differs from its reported size, chunked stream reading, lenient
 * string formatting, boxed and primitive class lookup, SHA-1 hashing, coroutine bridging and
 * scoped view-model lookup. Most helpers stand alone. readStreamToBytes relies on assembleChunks
 * to join the chunks it fills, createViewModel relies on createViewModelInstanceKey for its key,
 * and toObjectArray hands out the shared EMPTY_OBJECTS. On the instance side, decodeBuffer checks
 * the frame's buffer before delegating to the abstract decodeFrame.
 */
package app.helpers

import `as`.ViewModelParameters
import app.compose.lambda.ValueHolder
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.data.StringBuilders
import e8.LifecycleScopeKt
import en.ArrayUtilsKt
import app.request.SwitchingProvider
import gj.SentinelKey
import go.UnitItemClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import ks.ParameterValues
import app.ui.content.StringUtils
import ls.Qualifier
import types.nullability.ElementFilter
import nj.ReadOnlyList
import ns.Scope
import qn.NoArgFunction
import app.ui.anim.EasingInterpolator
import app.viewmodel.ViewModelFactory
import app.layoututil.StringConcat
import app.types.ApiCall
import app.types.CancelCallAction
import app.types.ContinuationCallback
import x4.FetchLogsSuspend
import z5.FrameSource
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.AbstractCollection
import java.util.ArrayDeque
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Subclasses must implement the abstract callbacks below. bindItems just hands the collection to
 * setOverridden on the given listener.
 */
abstract class AppHelpers{ open fun bindItems(member: UnitItemClickListener, obtain: Collection<*>?) {
    member.setOverridden(obtain)
}
    companion object{
        @JvmField
        val sentinelPool: SwitchingProvider = SwitchingProvider(13 )
        @JvmField
        val EMPTY_OBJECTS: Array<Any> = arrayOf<Any>()
        @JvmField
        val stateReg: SentinelKey = SentinelKey("STATE_REG", 6, 0 )
        @JvmField
        val stateCompleted: SentinelKey = SentinelKey("STATE_COMPLETED", 6, 0 )
        @JvmField
        val stateCancelled: SentinelKey = SentinelKey("STATE_CANCELLED", 6, 0 )
        @JvmField
        val noResult: SentinelKey = SentinelKey("NO_RESULT", 6, 0 )
        @JvmField
        val paramClause0: SentinelKey = SentinelKey("PARAM_CLAUSE_0", 6, 0 )
        @JvmField
        val emptyValue: ValueHolder = ValueHolder(14, null)
        @JvmField
        var debugEnabled: Boolean = false
        @JvmField
        var defaultFactory: DefaultFactory? = null
        @JvmField
        val lockA = EasingInterpolator(21)

        init {
            EasingInterpolator(17)
        }

        @JvmField
        val lockB = EasingInterpolator(18)

        @JvmStatic
        fun printSlf4jMessage(message: String?) {
            System.err.println("SLF4J: " + message)
        }

        @JvmStatic
        fun reportException(message: String, throwable: Throwable) {
            System.err.println(message)
            System.err.println("Reported exception:")
            throwable.printStackTrace()
        }

        @JvmStatic
        fun <T : ViewModel> createViewModel(
            clazz: KClass<T>,
            owner: ViewModelStore,
            factory: ViewModelFactory,
            qualifier: Qualifier?,
            scope: Scope,
            parameters: NoArgFunction?
        ): T {
            val modelClass = clazz.java
            val viewModelParameters = ViewModelParameters(
                clazz, scope, qualifier, parameters
            )
            val viewModelProvider =
                ViewModelProvider(owner, viewModelParameters, factory)
            // A null key makes the provider fall back to its default class-based key. An
            // unqualified root-scope request therefore maps to one instance per class in that
            // store.
            val key = createViewModelInstanceKey(scope, qualifier)
            return if (key != null) {
                viewModelProvider[key, modelClass]
            }else{
                viewModelProvider[modelClass]
            }
        }

        /**
         * Returns null only when there is no qualifier and the scope is root. Otherwise the key
         * combines the qualifier value (empty when absent) with the scope id (empty for the root
         * scope), so one class can hold separate instances per qualifier and per non-root scope.
         */
        private fun createViewModelInstanceKey(scope: Scope, qualifier: Qualifier?): String? {
            val isRoot = scope.isRoot
            if (qualifier == null && isRoot) {
                return null
            } else {
                val qName = qualifier?.value ?: ""
                val scopeId = if (isRoot) {
                    ""
                } else {
                    scope.id
                }
                val key = StringUtils.concat(qName, "", scopeId)
                return key
            }
        }

        /**
         * Returns the SHA-1 digest of the UTF-8 bytes of the input string.
         * @param input string to hash
         * @return byte array containing the hash
         */
        @JvmStatic
        fun sha1(input: String?): ByteArray {
            val inputBytes = input?.toByteArray(StandardCharsets.UTF_8)
            // The checked NoSuchAlgorithmException is rethrown as IllegalArgumentException, so
            // callers need not declare or catch it.
            val sha1: MessageDigest = try {
                MessageDigest.getInstance("SHA-1")
            } catch (e: NoSuchAlgorithmException) {
                throw IllegalArgumentException(e)
            }
            return sha1.digest(inputBytes)
        }

        /**
         * Removes the elements after [toIndex] that match [filter], then removes every element
         * from [fromIndex] up to but not including [toIndex].
         */
        @JvmStatic
        fun <T> removeIfInRange(list: MutableList<T>, filter: ElementFilter<T>, fromIndex: Int, toIndex: Int) {
            // Scans from the last index down to toIndex + 1. Going backwards means a removal only
            // shifts elements already visited, so none is skipped, and the element at toIndex is
            // never tested. Example: [0,1,2,3,4,5] with fromIndex 0, toIndex 2 and an even-number
            // filter drops 4 here, then the second loop drops indices 1 and 0, leaving [2,3,5].
            var index = list.size - 1
            while (index > toIndex) {
                if (filter.apply(list[index])) {
                    list.removeAt(index)
                }
                index--
            }

            // Removing from toIndex - 1 downwards keeps the lower indices valid. When fromIndex is
            // not below toIndex, nothing is removed.
            var end = toIndex - 1
            while (end >= fromIndex) {
                list.removeAt(end)
                end--
            }
        }

        /** Resumes with [exception] from a task on the default dispatcher, so the caller suspends first. */
        @JvmStatic
        suspend fun deliverErrorAndSuspend(exception: Throwable): Nothing {
            // Returning COROUTINE_SUSPENDED marks the caller as suspended before the dispatched
            // task runs. intercepted() then routes the resumption through the caller's own
            // dispatcher rather than the Default thread. The function never returns normally,
            // hence its Nothing type.
            suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
                Dispatchers.Default.dispatch(continuation.context, Runnable {
                    continuation.intercepted().resumeWithException(exception)
                })
                COROUTINE_SUSPENDED
            }
        }

        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any> {
            // The reported size is only a starting hint. If iteration yields fewer elements the
            // array is trimmed with copyOf(i), and if it yields more the array grows, so the
            // result length equals the number of elements actually iterated.
            var size = collection.size
            if (size == 0) return EMPTY_OBJECTS
            val iterator = collection.iterator()
            if (!iterator.hasNext()) return EMPTY_OBJECTS
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    // check for comodification
                    if (!iterator.hasNext()) return result as Array<Any>
                    // Grows by about half, for example i = 10 gives 31 ushr 1 = 15. If the
                    // arithmetic wraps so the new size is not above i, the size is capped at
                    // Int.MAX_VALUE - 2, and an array already at that cap throws OutOfMemoryError.
                    size = ((i * 3) + 1) ushr 1
                    if (size <= i) {
                        // overflow
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        size = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(size)
                } else if (!iterator.hasNext()) {
                    return result.copyOf(i) as Array<Any>
                }
            }
        }

        @JvmStatic
        fun copyToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            // Fills the given array when the elements fit, otherwise a new array sized to the
            // collection. When the given array is used and has room to spare, the slot after the
            // last element is set to null. An empty collection likewise nulls slot 0 of a
            // non-empty array.
            var result = array
            var size = collection.size
            if (size == 0) {
                if (result.isNotEmpty()) {
                    result[0] = null
                }
                return result
            }
            val iterator: Iterator<*> = collection.iterator()
            if (!iterator.hasNext()) {
                if (result.isNotEmpty()) {
                    result[0] = null
                }
                return result
            }

            // newInstance keeps the runtime component type of the array passed in, so a String
            // array passed in yields a String array back.
            result = if (size <= result.size) result else java.lang.reflect.Array.newInstance(
                result.javaClass.componentType,
                size
            ) as Array<Any?>
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    // check for comodification
                    if (!iterator.hasNext()) return result
                    size = ((i * 3) + 1) ushr 1
                    if (size <= i) {
                        // overflow
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        size = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(size)
                } else if (!iterator.hasNext()) {
                    // Only the caller's own array gets the trailing null. An array allocated here
                    // is trimmed to exactly i elements instead.
                    if (result === array) {
                        result[i] = null
                        return result
                    }
                    return result.copyOf(i)
                }
            }
        }

        @JvmStatic
        fun readStreamToBytes(input: InputStream): ByteArray {
            // highestOneBit(0) is 0, so this evaluates to min(8192, max(128, 0)) = 128. The chunk
            // sizes then run 128, 512, 2048, 8192, 16384 and keep doubling.
            val initialCapacity = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
            val buffers = ArrayDeque<ByteArray>(20)
            var capacity = initialCapacity
            var totalBufferSize = 0
            while (true) {
                // The last chunk is shrunk so the total never passes 2147483639 bytes.
                val toRead = Math.min(capacity, 2147483639 - totalBufferSize)
                val buffer = ByteArray(toRead)
                buffers.add(buffer)
                var totalRead = 0
                // A short read does not end a chunk: reading continues until the chunk is full,
                // and only -1 ends the stream. At that point totalBufferSize is the exact byte
                // count, even though the last chunk may be partly empty.
                while (totalRead < toRead) {
                    val read = input.read(buffer, totalRead, toRead - totalRead)
                    if (read == -1) {
                        return assembleChunks(buffers, totalBufferSize)
                    }
                    totalRead += read
                    totalBufferSize += read
                }
                // chunks grow fourfold while small, then double, saturating at Int.MAX_VALUE
                val grown = capacity.toLong() * (if (capacity < 4096) 4 else 2)
                capacity = grown.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
                if (totalBufferSize >= 2147483639) break
            }
            // Once the cap is reached, one extra read decides the outcome. End of stream means the
            // data fits exactly, while any further byte means it cannot fit in one array.
            if (input.read() == -1) return assembleChunks(buffers, 2147483639)
            throw OutOfMemoryError("input is too large to fit in a byte array")
        }

        @JvmStatic
        fun tileModeName(value: Int): String {
            // Any other value, negatives included, maps to Unknown.
            return if (value == 0) "Clamp"
            else if (value == 1) "Repeated"
            else if (value == 2) "Mirror"
            else if (value == 3) "Decal"
            else "Unknown"
        }

        /** Works on 3-bit groups: keeps the masked bits and folds each group's middle bit into its low bit. */
        @JvmStatic
        fun propagateFlagBits(flags: Int): Int {
            // The masks split bits by position modulo 3. lowBits takes positions 1, 4, 7 and so
            // on, highBits takes 2, 5, 8, and the third mask keeps positions 0, 3, 6 plus bits 30
            // and 31 unchanged. Within each group, bit 1 becomes bit1 OR bit2 and bit 2 becomes
            // bit1 AND bit2. So 0b100 gives 0b010, 0b110 stays 0b110, and 0b010 stays 0b010.
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            return (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        }

        /** Enqueues [call] and suspends until its callback resumes the coroutine. */
        @JvmStatic
        suspend fun <T> awaitCall(call: ApiCall<T>): Any? = suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation(CancelCallAction(call, 0))
            call.enqueue(ContinuationCallback(continuation, 0))
        }

        /** Joins the first [totalLength] bytes held in [buffers] into one array. */
        @JvmStatic
        fun assembleChunks(buffers: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
            // An empty deque yields an empty array. When the first chunk holds exactly totalLength
            // bytes, it is returned as is, with no copy.
            if (buffers.isEmpty()) {
                return ByteArray(0)
            }
            val first = buffers.remove()
            if (first.size == totalLength) {
                return first
            }
            var remaining = totalLength - first.size
            // copyOf pads or truncates the first chunk to totalLength, and each further chunk
            // fills the next gap. Example: chunks of 128 and 512 bytes with totalLength 300 leave
            // 172 remaining, so 172 bytes of the second chunk land at offset 128. A totalLength
            // below the first chunk's size, as with an empty stream where it is 0, makes remaining
            // negative and returns the truncated copy.
            val result = first.copyOf(totalLength)
            while (remaining > 0) {
                val chunk = buffers.remove()
                val count = Math.min(remaining, chunk.size)
                System.arraycopy(chunk, 0, result, totalLength - remaining, count)
                remaining -= count
            }
            return result
        }

        /** Compares two values, ordering null before any non-null value. */
        @JvmStatic
        fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
            // The identity check comes first, so two nulls, or the same object twice, compare
            // equal without calling compareTo.
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            @Suppress("UNCHECKED_CAST")
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // Only the upper bound is checked. A toIndex equal to size passes, as an exclusive end
            // index should.
            if (toIndex > size) {
                throw IndexOutOfBoundsException(StringConcat.concat("toIndex (", toIndex, ") is greater than size (", size, ")."))
            }
        }

        @JvmStatic
        fun annotationKClass(annotation: Annotation): KClass<out Annotation> {
            @Suppress("UNCHECKED_CAST")
            return (annotation as java.lang.annotation.Annotation).annotationType().kotlin as KClass<out Annotation>
        }

        @JvmStatic
        fun javaClassOf(kClass: KClass<*>): Class<*> {
            return (kClass as ClassBasedDeclarationContainer).jClass
        }

        /** Returns the boxed Java class for a primitive type, or the class itself otherwise. */
        @JvmStatic
        fun javaObjectTypeOf(kClass: KClass<*>): Class<*> {
            // Example: Int::class maps to java.lang.Integer, while String::class, not being
            // primitive, is returned unchanged.
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            if (!jClass.isPrimitive) {
                return jClass
            }
            return when (jClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> jClass
            }
        }

        /** Returns the primitive Java class for a boxed type, or null when there is none. */
        @JvmStatic
        fun javaPrimitiveTypeOf(kClass: KClass<*>): Class<*>? {
            // Example: java.lang.Integer maps to int, and a non-wrapper class such as String gives
            // null.
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            if (jClass.isPrimitive) {
                return jClass
            }
            return when (jClass.name) {
                "java.lang.Integer" -> java.lang.Integer.TYPE
                "java.lang.Float" -> java.lang.Float.TYPE
                "java.lang.Short" -> java.lang.Short.TYPE
                "java.lang.Character" -> java.lang.Character.TYPE
                "java.lang.Boolean" -> java.lang.Boolean.TYPE
                "java.lang.Byte" -> java.lang.Byte.TYPE
                "java.lang.Long" -> java.lang.Long.TYPE
                "java.lang.Void" -> java.lang.Void.TYPE
                "java.lang.Double" -> java.lang.Double.TYPE
                else -> null
            }
        }

        @JvmStatic
        fun lastElement(collection: AbstractCollection<*>): Any? {
            // Lists read the last index directly and throw NoSuchElementException when empty.
            // Other collections are walked to the end, and an empty one fails on the first
            // iterator.next().
            if (collection is List<*>) {
                if (collection.isEmpty()) {
                    throw NoSuchElementException()
                }
                return collection[collection.size - 1]
            }
            val iterator = collection.iterator()
            var last: Any?
            do {
                last = iterator.next()
            } while (iterator.hasNext())
            return last
        }

        @JvmStatic
        fun onlyElement(list: ReadOnlyList<*>): Any? {
            // Returns the element when exactly one follows the first next(). Otherwise it throws
            // IllegalArgumentException listing the first element, up to four more, and ", ..." if
            // any remain. Example: seven elements a to g give <a, b, c, d, e, ...>.
            var shown = 0
            val iterator = list.listIterator(0)
            val first = iterator.next()
            if (!iterator.hasNext()) {
                return first
            }
            val builder = StringBuilder("expected one element but was: <")
            builder.append(first)
            while (shown < 4 && iterator.hasNext()) {
                builder.append(", ")
                builder.append(iterator.next())
                shown++
            }
            if (iterator.hasNext()) {
                builder.append(", ...")
            }
            builder.append('>')
            throw IllegalArgumentException(builder.toString())
        }

        /**
         * Replaces each "%s" in [template] with the next argument; arguments left over are
         * appended in square brackets. The arguments array is overwritten with their string forms.
         */
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The cast exposes the vararg array itself, which the loop below then overwrites in
            // place with string forms.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            var argIndex = 0
            for (index in values.indices) {
                val arg = values[index]
                // null becomes the text null. A toString that throws is logged as a warning and
                // replaced by a marker naming the object's class, its identity hash and the
                // exception class, so one bad argument does not abort formatting.
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e)
                        StringBuilders.builderOf("<", objectToString, " threw ").append(e.javaClass.name).append(">").toString()
                    }
                }
            }
            // The capacity guess allows 16 characters per argument plus the template length.
            val builder = StringBuilder(values.size * 16 + template.length)
            var templateStart = 0
            // Each %s consumes one argument. If arguments run out first, the remaining %s stay
            // literal; if placeholders run out first, the leftovers go in brackets. Example:
            // template "a %s b" with 1 and 2 gives "a 1 b [2]".
            while (argIndex < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[argIndex])
                templateStart = placeholderStart + 2
                argIndex++
            }
            builder.append(template, templateStart, template.length)
            if (argIndex < values.size) {
                builder.append(" [")
                builder.append(values[argIndex])
                for (extra in argIndex + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[extra])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun parameterValuesOf(vararg values: Any?): ParameterValues {
            return ParameterValues(ArrayUtilsKt.toValueList(values), 2)
        }
    }

    /**
     * Both flag getters return 0 unless a subclass overrides them.
     */
    open fun getMovementFlags(recyclerView: View): Int = 0
     abstract fun onItemMoved(source: UnitItemClickListener, target: UnitItemClickListener)
     abstract fun onItemSelected(selected: UnitItemClickListener)
    open  fun getDefaultFlags(): Int {
        return  0
    }

     abstract fun decodeFrame(frameSource: FrameSource, buffer: ByteBuffer): FetchLogsSuspend
    /**
     * Passes the frame's own buffer, not a copy, to decodeFrame once checkArgument has examined
     * it. With position and array offset both zero, index 0 of the backing array is the buffer's
     * first byte.
     */
    open fun decodeBuffer(frameSource: FrameSource): FetchLogsSuspend {
        val vBuffer = frameSource.buffer
        // the buffer must be array-backed and start at offset zero
        LifecycleScopeKt.checkArgument(vBuffer.position() == 0 && vBuffer.hasArray() && vBuffer.arrayOffset() == 0)
        return decodeFrame(frameSource, vBuffer)
    }

     abstract fun clampVertical(child: View, dy: Int): Int
     abstract fun clampHorizontal(child: View, dx: Int): Int
    open fun onViewTouched(capturedChild: View, activePointerId: Int) {}

     abstract fun onDragStateChanged(state: Int)
     abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)
     abstract fun canCaptureView(child: View, pointerId: Int): Boolean
     abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)
     abstract fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean
     abstract fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean

}
