/*
 * A test UploadEvent tagged TEST_STRING that carries a required stringId and returns it as its
 * result.
 */
package co.mellalin.upload.fake

import app.upload.UploadEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FakeStringGroupId(
  @Json(name = "stringId") val stringId: String,
) : UploadEvent("TEST_STRING") {
  override fun getResult(): String? = stringId
}
