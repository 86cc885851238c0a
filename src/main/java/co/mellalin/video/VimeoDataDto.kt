/*
 * Holds one thumbnail listing entry read from JSON and lets it pass through an Android Parcel. Its
 * Moshi adapter handles the JSON side. The parcel form writes the fields in a fixed order, nests
 * each size entry's own parcel form, and the creator reads everything back in that same order.
 */
package co.mellalin.video

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VimeoDataDto(
  @Json(name = "uri")
  val uri: String? = null,
  @Json(name = "active")
  val active: Boolean = true,
  @Json(name = "type")
  val type: String? = null,
  @Json(name = "resource_key")
  val resourceKey: String? = null,
  @Json(name = "sizes")
  val sizes: List<VimeoSizeDto> = emptyList()
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(this.uri)
    // The flag is stored as 1 for true and 0 for false, and the reader treats only 1 as true.
    out.writeInt(if (this.active) 1 else 0)
    out.writeString(this.type)
    out.writeString(this.resourceKey)
    // The list is written as its size followed by each item
    out.writeInt(this.sizes.size)
    for (sizeDto in this.sizes) {
      sizeDto.writeToParcel(out, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<VimeoDataDto> {

    override fun createFromParcel(parcel: Parcel): VimeoDataDto {
      // Kotlin evaluates arguments left to right, so the reads follow the write order; with three
      // sizes, the count 3 is read first and then three size entries.
      return VimeoDataDto(
          parcel.readString(), parcel.readInt() == 1, parcel.readString(), parcel.readString(),
          List(parcel.readInt()) { VimeoSizeDto.createFromParcel(parcel) }
      )
    }

    override fun newArray(size: Int): Array<VimeoDataDto?> {
      return arrayOfNulls(size)
    }
  }
}
