package ui.text.style

/**
 * Lambda over a style: kind 0 yields the style's alpha, any other kind the style itself.
 */
internal class StyleValueLambda(
  private val style: Style,
  private val kind: Int
) : () -> Any {
  /**
   * Only kind 0 gives the boxed alpha; every other kind, negatives included, gives the style.
   */
  override fun invoke(): Any {
    return when (kind) {
      0 -> style.alpha
      else -> style
    }
  }
}
