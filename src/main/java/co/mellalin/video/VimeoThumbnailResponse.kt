/*
 * Top-level thumbnail listing response, holding counts, optional paging links and a list of data
 * entries. It is parsed through Moshi and passed between Android components as a Parcel.
 * writeToParcel flattens the nested objects into one stream. createFromParcel reads that stream
 * back in the same sequence and hands off to the nested creators.
 */
package co.mellalin.video

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VimeoThumbnailResponse(
  @Json(name = "total")
  val total: Int = 0,
  @Json(name = "page")
  val page: Int = 0,
  @Json(name = "per_page")
  val perPage: Int = 0,
  @Json(name = "paging")
  val paging: VimeoPerPageDto? = null,
  @Json(name = "data")
  val data: List<VimeoDataDto> = emptyList()
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(this.total)
    out.writeInt(this.page)
    out.writeInt(this.perPage)
    // paging may be null, so a 1 or 0 flag comes before it; the reader reads the nested object
    // only when the flag is 1 and otherwise leaves paging null.
    when (this.paging) {
      null -> out.writeInt(0)
      else -> {
        out.writeInt(1)
        this.paging.writeToParcel(out, flags)
      }
    }
    // The list is written as its size followed by each item
    out.writeInt(this.data.size)
    for (dataDto in this.data) {
      dataDto.writeToParcel(out, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<VimeoThumbnailResponse> {

    override fun createFromParcel(parcel: Parcel): VimeoThumbnailResponse {
      // For example, with no paging and an empty list, the stream holds total, page, perPage, then
      // 0 for the paging flag and 0 for the list size.
      return VimeoThumbnailResponse(
          parcel.readInt(), parcel.readInt(), parcel.readInt(),
          if (parcel.readInt() == 1) VimeoPerPageDto.createFromParcel(parcel) else null,
          List(parcel.readInt()) { VimeoDataDto.createFromParcel(parcel) }
      )
    }

    override fun newArray(size: Int): Array<VimeoThumbnailResponse?> {
      return arrayOfNulls(size)
    }
  }
}
