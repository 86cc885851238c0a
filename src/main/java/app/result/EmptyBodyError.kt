package app.result

/**
 * Error when the required body is empty.
 * @see [HttpException]
 */
data class EmptyBodyError(
  val status: Int,
  override val cause: Throwable? = null
) : HttpException("Received an empty body", cause)
