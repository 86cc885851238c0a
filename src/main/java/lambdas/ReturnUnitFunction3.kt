package lambdas

/**
 * Function3 returning units
 */
object ReturnUnitFunction3 : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Invoke the lambda. This is an no-op function
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = Unit
}
