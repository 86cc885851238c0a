package io.sentry

import android.content.Context
import android.content.res.AssetManager
import android.os.Handler
import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import `j$`.util.DesugarCollections
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Collections
import java.util.Properties
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

class f3_2 : v6.a0_2, q3.e_2, qf.i_2, SuccessContinuation<Any?, Any?>, jl.m_2,
    io.sentry.internal.debugmeta.a_2 {

    // Selects which of the merged behaviours this instance has.
    @JvmField
    var F: Int = 0

    @JvmField
    var G: Any? = null

    @JvmField
    var H: Any? = null

    constructor(kind: Int, g: Any?, h: Any?) {
        F = kind
        G = g
        H = h
    }

    constructor(h: Any?, g: Any?, kind: Int) {
        F = kind
        H = h
        G = g
    }

    constructor(provider: ro.d_2) {
        F = 26
        G = provider
        H = po.i_2.w
    }

    constructor(koin: y6.f0_2) {
        F = 27
        G = koin
        H = HashMap<Any?, Any?>()
    }

    constructor(pool: lg.b_2) : this(wf.g0_2(pool))

    constructor(registry: wf.g0_2) {
        F = 11
        H = d8.i_2(2)
        G = registry
    }

    constructor(kind: Int) {
        F = kind
        when (kind) {
            3 -> G = HashMap<Any?, Any?>()
            5, 14, 19 -> {
            }
            10 -> {
                G = tf.f_2(null)
                H = HashMap<Any?, Any?>()
            }
            13 -> {
                G = AtomicReference<Any?>()
                H = t.f_2()
            }
            15 -> {
                G = ""
                H = ArrayList<Any?>()
            }
            else -> {
                G = CopyOnWriteArraySet<Any?>()
                H = CopyOnWriteArraySet<Any?>()
            }
        }
    }

    constructor(message: String?) {
        F = 20
        H = null
        G = message
    }

    constructor(handler: Handler?, listener: e5.c0_2?) {
        F = 4
        G = handler
        H = listener
    }

    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        F = 2
        val size = colors.size
        G = IntArray(size)
        H = FloatArray(size)
        for (i in 0 until size) {
            (G as IntArray)[i] = colors[i] as Int
            (H as FloatArray)[i] = positions[i] as Float
        }
    }

    constructor(startColor: Int, endColor: Int) {
        F = 2
        G = intArrayOf(startColor, endColor)
        H = floatArrayOf(0.0f, 1.0f)
    }

    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        F = 2
        G = intArrayOf(startColor, centerColor, endColor)
        H = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    constructor(reader: v6.e0_2) {
        F = 6
        H = reader
        G = a5.x_2(ByteArray(4), 0)
    }

    fun a(): fk.e0_2 {
        var missing: String = if (G as String? == null) " key" else ""
        if (H as String? == null) {
            missing = missing + " value"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return fk.e0_2(G as String?, H as String?)
    }

    override fun b(timestampAdjuster: a5.d0_2?, extractorOutput: r5.q_2?, idGenerator: v6.g0_2?) {
    }

    override fun c() {
        (G as v7.r_2).cancel()
    }

    override fun d(data: a5.y_2) {
        if (data.v() != 0) {
            return
        }
        if ((data.v() and 0x80) == 0) {
            return
        }
        data.H(6)
        // Each program entry is four bytes: a 16-bit program number, 3 reserved bits and a 13-bit PID.
        val programCount = (data.c - data.b) / 4
        for (i in 0 until programCount) {
            val scratch = G as a5.x_2
            data.d(scratch.b, 0, 4)
            scratch.o(0)
            val programNumber = (G as a5.x_2).i(16)
            (G as a5.x_2).r(3)
            if (programNumber == 0) {
                (G as a5.x_2).r(13)
            } else {
                val pid = (G as a5.x_2).i(13)
                if ((H as v6.e0_2).g.get(pid) == null) {
                    val reader = H as v6.e0_2
                    reader.g.put(pid, v6.b0_2(v6.d0_2(reader, pid)))
                    (H as v6.e0_2).m++
                }
            }
        }
        val reader = H as v6.e0_2
        reader.g.remove(0)
    }

    fun e(): nk.c_2 =
        nk.c_2(
            G as String?,
            if (H as Map<*, *>? == null) Collections.emptyMap<Any?, Any?>() else DesugarCollections.unmodifiableMap(
                HashMap(H as Map<Any?, Any?>)
            )
        )

    fun f(counters: e5.f_2) {
        synchronized(counters) {}
        val handler = G as Handler?
        if (handler != null) {
            handler.post(g5.m_2(this, counters, 0))
        }
    }

    fun g(key: tf.k_2): Any? {
        var entry = (H as MutableMap<Any?, Any?>)[key] as tf.f_2?
        if (entry == null) {
            entry = tf.f_2(key)
            (H as MutableMap<Any?, Any?>)[key] = entry
        } else {
            key.a()
        }

        // Unlink the entry and move it to the front of the list.
        val prev = entry.d
        prev.c = entry.c
        entry.c.d = prev
        entry.d = G as tf.f_2
        entry.c = entry.d.c
        entry.c.d = entry
        entry.d.c = entry

        val values = entry.b
        val size = if (values != null) values.size else 0
        return if (size > 0) entry.b.removeAt(size - 1) else null
    }

    @Synchronized
    fun h(modelClass: Class<*>?): ArrayList<*>? {
        return (G as wf.g0_2).e(modelClass)
    }

    override fun i(): List<*>? {
        val assets: AssetManager = (G as Context).assets
        try {
            BufferedInputStream(assets.open("sentry-debug-meta.properties")).use { stream ->
                val properties = Properties()
                properties.load(stream)
                return Collections.singletonList(properties)
            }
        } catch (e: FileNotFoundException) {
            (H as ILogger).g(h3_2.INFO, e,
                "%s file was not found.",
                "sentry-debug-meta.properties")
        } catch (e: IOException) {
            (H as ILogger).k(h3_2.ERROR,
                "Error getting Proguard UUIDs.",
                e)
        } catch (e: RuntimeException) {
            (H as ILogger).g(h3_2.ERROR,
                e,
                "%s file is malformed.",
                "sentry-debug-meta.properties")
        }
        return null
    }

    @Synchronized
    fun k(): Map<*, *>? {
        if (H as Map<*, *>? == null) {
            H = DesugarCollections.unmodifiableMap(HashMap(G as Map<Any?, Any?>))
        }

        return H as Map<*, *>?
    }

    @Throws(IOException::class)
    override fun l(parser: qf.f_2): ImageHeaderParser.ImageType? {
        var parserStream: zf.a0_2? = null
        try {
            val fileInputStream = FileInputStream(
                (G as com.bumptech.glide.load.data.n_2).c().fileDescriptor)
            parserStream = zf.a0_2(fileInputStream, H as tf.h_2?)
            return parser.b(parserStream)
        } finally {
            parserStream?.release()
            (G as com.bumptech.glide.load.data.n_2).c()
        }
    }

    fun m(size: Int): ByteArray {
        val arrayPool = H as tf.h_2?
        if (arrayPool == null) {
            return ByteArray(size)
        }
        return arrayPool.d(size, ByteArray::class.java) as ByteArray
    }

    fun o(dataClass: Class<*>?, resourceClass: Class<*>?, transcodeClass: Class<*>?, list: List<*>?) {
        synchronized(H as t.f_2) {
            (H as t.f_2).put(kg.j_2(dataClass, resourceClass, transcodeClass), list)
        }
    }

    fun p(key: tf.k_2, value: Any?) {
        var entry = (H as MutableMap<Any?, Any?>)[key] as tf.f_2?

        if (entry == null) {
            entry = tf.f_2(key)
            // Link the new entry in at the back of the list.
            val prev = entry.d
            prev.c = entry.c
            entry.c.d = prev
            val head = G as tf.f_2
            entry.d = head.d
            entry.c = head
            head.d = entry
            entry.d.c = entry
            (H as MutableMap<Any?, Any?>)[key] = entry
        } else {
            key.a()
        }

        if (entry.b == null) {
            entry.b = ArrayList<Any?>()
        }
        entry.b.add(value)
    }

    fun q(): Any? {
        var last = (G as tf.f_2).d
        while (true) {
            if (last.equals(G as tf.f_2)) {
                return null
            }
            var removed: Any? = null
            val values = last.b
            val size = if (values != null) values.size else 0
            if (size > 0) {
                removed = last.b.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            // The entry is empty, so unlink it and keep looking at the previous one.
            val prev = last.d
            prev.c = last.c
            last.c.d = prev
            val map = H as MutableMap<Any?, Any?>
            val key = last.a
            map.remove(key)
            (key as tf.k_2).a()
            last = last.d
        }
    }

    /**
     * Resolves the given class into its descriptor, going through the outer class
     * for nested classes and through the package of the class otherwise.
     */
    fun r(classRef: vo.g_2): go.g_2? {
        val reflectClass = classRef as mo.p_2

        val fqName = reflectClass.c()
        val sourceKind = vo.r_2.SOURCE
        if (sourceKind == null) {
            return null
        }

        val clazz = reflectClass.a
        val declaringClass = clazz.declaringClass
        val outerClass = if (declaringClass != null) mo.p_2(declaringClass) else null
        if (outerClass != null) {
            val outer = r(outerClass)
            val scope = outer?.m0()
            val inner = scope?.b(ep.g_2.j(clazz.simpleName), no.d_2.FROM_JAVA_LOADER)
            return if (inner is go.g_2) inner else null
        }

        val provider = G as ro.d_2
        val parentName = fqName.e()
        val pkg = en.z_2.w2(provider.c(parentName)) as so.r_2?

        if (pkg != null) {
            val scope = pkg.O.d
            return scope.w(ep.g_2.j(clazz.simpleName), classRef)
        }

        return null
    }

    fun s(encoder: qk.a_2?) {
        if (H as Map<*, *>? == null) {
            H = HashMap<Any?, Any?>()
        }

        (H as MutableMap<Any?, Any?>)[qk.e_2::class.java] = encoder
    }

    override fun then(settings: Any?): Task<Any?> {
        val task: Task<Any?>
        if (settings as jk.a_2? == null) {
            us.a_2.H.z("Received null app settings at app startup. Cannot send cached reports", null)
            task = Tasks.forResult<Any?>(null)
        } else {
            dk.o_2.b(((H as dk.l_2).c as m8.c_2).G as dk.o_2)
            (((H as dk.l_2).c as m8.c_2).G as dk.o_2).m.w(null, G as Executor?)
            (((H as dk.l_2).c as m8.c_2).G as dk.o_2).q.trySetResult(null)
            task = Tasks.forResult<Any?>(null)
        }
        return task
    }

    override fun toString(): String {
        when (F) {
            10 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                var current = (G as tf.f_2).c
                var hasEntries = false
                while (!current.equals(G as tf.f_2)) {
                    builder.append('{')
                    builder.append(current.a)
                    builder.append(':')
                    val values = current.b
                    builder.append(if (values != null) values.size else 0)
                    builder.append("}, ")
                    current = current.c
                    hasEntries = true
                }
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    override fun v(): Any? {
        throw hl.s_2(G as String?)
    }

    companion object {

        @Volatile
        @JvmField
        var I: f3_2? = null

        @JvmStatic
        fun j(): f3_2 {
            if (I == null) {
                synchronized(f3_2::class.java) {
                    if (I == null) {
                        I = f3_2(0)
                    }
                }
            }
            return I!!
        }

        @JvmStatic
        fun n(vararg names: String): f3_2 {
            try {
                val segments = arrayOfNulls<sr.l_2>(names.size)
                val buffer = sr.i_2()
                for (i in names.indices) {
                    em.u_2.e0(buffer, names[i])
                    buffer.readByte()
                    segments[i] = buffer.e0()
                }
                return f3_2(22, names.clone(), op.g_2.h(segments))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }

    }
}
