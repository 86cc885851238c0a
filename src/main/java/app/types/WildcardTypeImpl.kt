/*
 * Represents a reflection wildcard with exactly one upper bound and at most one lower bound,
 * checked in the constructor. The stored bounds drive the bound getters, hashCode and toString,
 * while equality is delegated to a helper accepting any WildcardType.
 */
package app.types

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class WildcardTypeImpl(upperBounds: Array<out Type?>, lowerBounds: Array<out Type?>) : WildcardType {
    @JvmField
    val upperBound: Type

    @JvmField
    val lowerBound: Type?

    init {
        // Two lower bounds, or anything other than one upper bound, throws; for example, upper
        // (Object) with lower (String) stores String below and Object above.
        if (lowerBounds.size > 1) throw IllegalArgumentException()
        if (upperBounds.size != 1) throw IllegalArgumentException()
        if (lowerBounds.size == 1) {
            val type = lowerBounds[0]!!
            kotlin.jvm.internal.k_2.y(type)
            // A lower-bounded wildcard is only allowed with Object as its upper bound.
            if (upperBounds[0] !== Any::class.java) throw IllegalArgumentException()
            lowerBound = type
            upperBound = Any::class.java
        } else {
            val type = upperBounds[0]!!
            kotlin.jvm.internal.k_2.y(type)
            lowerBound = null
            upperBound = type
        }
    }

    override fun getUpperBounds(): Array<Type> = arrayOf(upperBound)

    override fun getLowerBounds(): Array<Type> = lowerBound?.let { arrayOf(it) } ?: kotlin.jvm.internal.k_2.k

    override fun hashCode(): Int {
        // With no lower bound, 1 is used, so the hash becomes 1 xor (31 + the upper bound's hash).
        val lowerHashCode: Int = lowerBound?.let { 31 + it.hashCode() } ?: 1
        return lowerHashCode xor (31 + upperBound.hashCode())
    }

    override fun equals(other: Any?): Boolean = other is WildcardType && kotlin.jvm.internal.k_2.d0(this, other)

    /**
     * A plain "?" appears only with no lower bound and Object above.
     */
    override fun toString(): String = lowerBound?.let { "? super ${kotlin.jvm.internal.k_2.s2(it)}" }
        ?: if (upperBound === Any::class.java) "?" else "? extends ${kotlin.jvm.internal.k_2.s2(upperBound)}"
}
