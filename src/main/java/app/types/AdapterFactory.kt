/*
 * Declares the adapter lookup contract: a subclass returns a HeightTextWatcher for a type and its
 * annotations, or null, and may consult the lookahead coordinator.
 */
package app.types

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class AdapterFactory {
    abstract fun get(type: Type, annotations: Array<Annotation>, lookahead: LookaheadCoordinator): HeightTextWatcher?

    companion object {
        @JvmStatic
        fun getRawType(type: Type): Class<*> = kotlin.jvm.internal.k_2.B0(type)

        @JvmStatic
        fun getParameterUpperBound(index: Int, type: ParameterizedType): Type = kotlin.jvm.internal.k_2.y0(index, type)
    }
}
