/*
 * Holds one image's URL together with an id that may be absent.
 */
package app.ixrivel

data class IxriVelImageResponseModel(
    val id: Long?,
    val imageUrl: String,
)
