package app.types

import `j$`.util.Optional
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class BuiltInAdapterFactory(@JvmField val kind: Int) : AdapterFactoryBase() {
    override fun createForType(type: Type, annotations: Array<Annotation>, otherAnnotations: Array<Annotation>, lookahead: LookaheadCoordinator): ContinuationState? = when (kind) {
        0 -> if (dr.p0_2::class.java.isAssignableFrom(kotlin.jvm.internal.k_2.B0(type))) t2.f_2.J else null
        else -> null
    }

    override fun createOptionalAdapter(type: Type, annotations: Array<Annotation>, lookahead: LookaheadCoordinator): ContinuationState? = when (kind) {
        0 -> when (type) {
            dr.u0_2::class.java -> if (kotlin.jvm.internal.k_2.Q0(annotations, xs.w_2::class.java)) so.d0_2.G else fk.a0_2.K
            Void::class.java -> VoidAdapter.INSTANCE
            dn.z_2::class.java -> if (kotlin.jvm.internal.k_2.l) el.i_2.H else null
            else -> null
        }

        else -> if (kotlin.jvm.internal.k_2.B0(type) == Optional::class.java) {
            OptionalAdapter(
                lookahead.converterFor(kotlin.jvm.internal.k_2.y0(0, type as ParameterizedType), annotations)
            )
        } else {
            null
        }
    }
}
