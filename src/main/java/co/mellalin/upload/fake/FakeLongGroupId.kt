/*
 * A test UploadEvent tagged TEST_LONG whose result is fakeId, which defaults to 0.
 */
package co.mellalin.upload.fake

import app.upload.UploadEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FakeLongGroupId(
  @Json(name = "fakeId") val fakeId: Long = 0,
) : UploadEvent("TEST_LONG") {
  override fun getResult(): Long? = fakeId
}
