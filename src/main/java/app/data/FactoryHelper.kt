package app.data

object FactoryHelper {
    /**
     * One step of a hashCode: adds the hash of [value] (0 for null) to [hash] and multiplies the
     * sum by [multiplier] for the next field.
     */
    @JvmStatic
    fun combineHash(value: Any?, hash: Int, multiplier: Int): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
}
