/*
 * Carries the paging links of a thumbnail listing, each of which may be null, for JSON through its
 * Moshi adapter and for Android Parcels. writeToParcel writes next, previous, first and last in
 * that order. createFromParcel reads four strings in the same order to rebuild the object, so the
 * two must change together.
 */
package co.mellalin.video

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VimeoPerPageDto(
  @Json(name = "next")
  val next: String? = null,
  @Json(name = "previous")
  val previous: String? = null,
  @Json(name = "first")
  val first: String? = null,
  @Json(name = "last")
  val last: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(this.next);out.writeString(this.previous);out.writeString(this.first);out.writeString(
        this.last
    )
  }

  companion object CREATOR : Parcelable.Creator<VimeoPerPageDto> {

    override fun createFromParcel(parcel: Parcel): VimeoPerPageDto {
      return VimeoPerPageDto(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<VimeoPerPageDto?> {
      return arrayOfNulls(size)
    }
  }
}
