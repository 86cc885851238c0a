package app.result

/**
 * Error to be used on unforeseen errors.
 *
 * @see [HttpException]
 */
data class UnknownError(
  val status: Int,
  override val message: String = "Unknown error occurred",
  override val cause: Throwable? = null
) : HttpException(message, cause)
