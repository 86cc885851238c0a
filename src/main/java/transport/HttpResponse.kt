package transport

/**
 * Status line of an HTTP response: the status code and its reason phrase.
 */
class HttpResponse(
    @JvmField val code: Int,
    @JvmField val message: String?,
)
