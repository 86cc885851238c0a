/*
 * Describes one thumbnail size entry with a width, a height and two optional links, readable from
 * JSON through its Moshi adapter and storable in an Android Parcel. The parcel form is two ints
 * followed by two strings. VimeoDataDto writes and reads these inline, one entry after another,
 * for each item of its list.
 */
package co.mellalin.video

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VimeoSizeDto(
  @Json(name = "width")
  val width: Int = 0,
  @Json(name = "height")
  val height: Int = 0,
  @Json(name = "link")
  val link: String? = null,
  @Json(name = "link_with_play_button")
  val linkWithPlayButton: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(this.width)
    out.writeInt(this.height)
    out.writeString(this.link)
    out.writeString(this.linkWithPlayButton)
  }

  companion object CREATOR : Parcelable.Creator<VimeoSizeDto> {

    override fun createFromParcel(parcel: Parcel): VimeoSizeDto {
      return VimeoSizeDto(
          parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<VimeoSizeDto?> {
      return arrayOfNulls(size)
    }
  }
}
