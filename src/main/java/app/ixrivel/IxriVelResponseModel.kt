/*
 * Groups a client's front, side and rear images under one id, with the takenOn string kept as
 * text.
 */
package app.ixrivel

data class IxriVelResponseModel(
    val id: Long,
    val clientId: Long,
    val frontImage: IxriVelImageResponseModel,
    val sideImage: IxriVelImageResponseModel,
    val rearImage: IxriVelImageResponseModel,
    val takenOn: String,
)
