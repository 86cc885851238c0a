/*
 * Parent-linked segment base; getParent throws without a parent, and findMatch defaults to null.
 */
package text

internal abstract class Segment(private val parent: Segment?) {
    abstract fun match(char: Char): SegmentMatch?
    open fun findMatch(): SegmentMatch? = null

    fun getParent(): Segment = parent!!
    abstract override fun toString(): String
}
