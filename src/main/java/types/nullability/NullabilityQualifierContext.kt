/*
 * String constructors set kind 0 and start a chain of value holders that toString walks to print
 * entries; the other constructors set kind 1 and keep a subject, a container context and a second
 * object. collectTypeComponents reads the kind-1 context, merges qualifiers with a type's
 * annotations and flattens the resulting tree in pre-order. Companion helpers derive a nullability
 * result from a type's arguments or from two type-system bounds.
 */
package types.nullability

import java.util.Arrays

/**
 * Serves two roles, picked by [kind]:
 * 0 builds a `name{key=value, ...}` description from a chain of value holders,
 * 1 carries a type container together with its resolution context.
 */
class NullabilityQualifierContext {

	/**
	 * Any value other than 0 makes toString fall back to Object.toString.
	 */
	@JvmField
	var kind: Int

	/**
	 * Kind 0 keeps the name printed before the brace; kind 1 keeps the subject passed in.
	 */
	@JvmField
	val subject: Any?

	@JvmField
	val skipNulls: Boolean

	/**
	 * Kind 0 holds the head of the holder chain, and kind 1 holds the container context that
	 * getDefaultTypeQualifiers and collectTypeComponents cast and read.
	 */
	@JvmField
	val context: Any?

	@JvmField
	var state: Any?

	@JvmField
	val skipEmpty: Boolean

	constructor(
		subject: ho.a_2?,
		skipNulls: Boolean,
		containerContext: y6.f0_2,
		containerApplicabilityType: oo.c_2,
		skipEmpty: Boolean
	) {
		kind = 1
		this.subject = subject
		this.skipNulls = skipNulls
		context = containerContext
		state = containerApplicabilityType
		this.skipEmpty = skipEmpty
	}

	/**
	 * Delegates with skipEmpty set to false.
	 */
	constructor(
		subject: ho.a_2?,
		skipNulls: Boolean,
		containerContext: y6.f0_2,
		containerApplicabilityType: oo.c_2
	) : this(subject, skipNulls, containerContext, containerApplicabilityType, false) {
		kind = 1
	}

	/**
	 * Creates a fresh head holder and uses it as both context and state, so the chain starts out
	 * with no entries after the head.
	 */
	constructor(className: String?) {
		kind = 0
		context = lg.b_2()
		state = context
		skipNulls = false
		skipEmpty = false
		subject = className
	}

	constructor(className: String?, marker: Int) : this(className) {
		kind = 0
	}

	fun getDefaultTypeQualifiers(): oo.e_2 {
		return ((context as y6.f0_2).b as ro.a_2).q
	}

	/**
	 * Wraps the type with its merged qualifiers as the root, then gathers the root and every
	 * descendant that childrenOf yields, depth-first with parents before children.
	 */
	fun collectTypeComponents(type: yp.f_2): ArrayList<Any?> {
		val typeSystem = s2.l_2.L
		val defaults = ((context as y6.f0_2).e as dn.g_2<*>).value as oo.a0_2
		val qualifiers: oo.b_2 = getDefaultTypeQualifiers()
		val merged = qualifiers.b(defaults, (type as vp.a0_2).annotations)
		val root = wo.a_2(type, merged, null)
		val childrenOf = wo.b_2(2, this, typeSystem)
		val result = ArrayList<Any?>(1)
		collectRecursively(root, result, childrenOf)
		return result
	}

	override fun toString(): String {
		return when (kind) {
			0 -> {
				val builder = StringBuilder(32)
				builder.append(subject as String?)
				builder.append('{')
				// Starts at the head's successor, so the head holder is never printed.
				var holder = (context as lg.b_2).I as lg.b_2?
				var separator = ""
				while (holder != null) {
					val current: lg.b_2 = holder
					// Advances before the skip checks so that each continue still moves along the
					// chain.
					holder = current.I as lg.b_2?
					val value = current.H
					if (value == null) {
						if (skipNulls) {
							continue
						}
					} else if (skipEmpty) {
						val empty = when (value) {
							is CharSequence -> value.length == 0
							is Collection<*> -> value.isEmpty()
							is Map<*, *> -> value.isEmpty()
							is mj.k_2 -> !value.b()
							else -> value.javaClass.isArray && java.lang.reflect.Array.getLength(value) == 0
						}
						if (empty) {
							continue
						}
					}
					// The separator is empty for the first printed entry and ", " after it, and
					// skipped holders leave it unchanged; for example, holders (a, 1) and (null
					// name, "x") after name n give "n{a=1, x}".
					builder.append(separator)
					val name = current.G as String?
					if (name != null) {
						builder.append(name)
						builder.append('=')
					}
					// For example, an int array 1, 2 wrapped in an outer array prints as "[[1,
					// 2]]", and trimming one character at each end leaves "[1, 2]".
					if (value != null && value.javaClass.isArray) {
						// Strip the brackets of the wrapping one-element array.
						val text = Arrays.deepToString(arrayOf(value))
						builder.append(text, 1, text.length - 1)
					} else {
						builder.append(value)
					}
					separator = ", "
				}
				builder.append('}').toString()
			}
			else -> super.toString()
		}
	}

	companion object {

		@JvmStatic
		fun collectRecursively(item: Any?, result: ArrayList<Any?>, childrenOf: wo.b_2) {
			result.add(item)
			val children = childrenOf.invoke(item) as Iterable<*>?
			if (children != null) {
				for (child in children) {
					collectRecursively(child, result, childrenOf)
				}
			}
		}

		@JvmStatic
		fun extractNullability(type: yp.j_2): wo.i_2? {
			// Only so.k0_2 types whose arguments are not all G0 get a result; every other type
			// gets null.
			if (type is so.k0_2) {
				val arguments = rj.b_2.s0(type)
				if (!arguments.all { rj.b_2.G0(it as yp.f_2) }) {
					// Keeps the arguments as they are when any of them has a default nullability;
					// otherwise it maps them through g0, drops nulls, and returns null if nothing
					// maps.
					val qualified: List<*> = if (arguments.any { getDefaultNullability(it as yp.f_2) != null }) {
						arguments
					} else {
						if (!arguments.any { xn.h0_2.g0(it as vp.a0_2) != null }) {
							return null
						}
						val converted = ArrayList<Any?>()
						for (argument in arguments) {
							val component = xn.h0_2.g0(argument as vp.a0_2)
							if (component != null) {
								converted.add(component)
							}
						}
						converted
					}
					val nullability = if (qualified.all { rj.b_2.O0(it as yp.f_2) }) {
						wo.h_2.NULLABLE
					} else {
						wo.h_2.NOT_NULL
					}
					// The flag is true only when the converted list was used, because only then
					// does it differ in identity from the arguments.
					return wo.i_2(nullability, qualified !== arguments)
				}
			}
			return null
		}

		/**
		 * Returns null when the classifier is not a go.g_2 descriptor.
		 */
		@JvmStatic
		fun getTypeClassDescriptor(type: vp.e0_2): ep.e_2? {
			val checker: xp.i_2 = vp.o1_2.a
			val classifier = type.A0().a()
			val descriptor = classifier as? go.g_2
			return if (descriptor != null) hp.e_2.g(descriptor) else null
		}

		@JvmStatic
		fun getDefaultNullability(type: yp.f_2): wo.h_2? {
			val typeSystem = s2.l_2.L
			return if (rj.b_2.M0(typeSystem.c0(type))) {
				wo.h_2.NULLABLE
			} else if (!rj.b_2.M0(typeSystem.g0(type))) {
				wo.h_2.NOT_NULL
			} else {
				null
			}
		}
	}
}
