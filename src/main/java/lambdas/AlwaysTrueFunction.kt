package lambdas

/**
 * A Function1 implementation that always returns true
 */
object AlwaysTrueFunction : Function1<Any?, Boolean> {
    /**
     * Ignores its argument, so null or any value yields true.
     */
    override fun invoke(p1: Any?): Boolean {
        return true
    }
}
