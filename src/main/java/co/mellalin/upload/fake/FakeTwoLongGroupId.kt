/*
 * A test UploadEvent tagged TEST_TWO_LONG whose result is a nested IdPair of two required longs,
 * written in JSON as primary and secondary rather than under their property names.
 */
package co.mellalin.upload.fake

import app.upload.UploadEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FakeTwoLongGroupId(
  @Json(name = "idPair") val idPair: IdPair,
) : UploadEvent("TEST_TWO_LONG") {

  override fun getResult(): IdPair? = idPair

  @JsonClass(generateAdapter = true)
  data class IdPair(
    @Json(name = "primary") val primaryId: Long,
    @Json(name = "secondary") val secondaryId: Long,
  )
}
