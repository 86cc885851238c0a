/*
 * Wraps a list of documents returned from the network. A missing documents key yields an empty
 * list, and the model is Parcelable.
 */
package co.mellalin.account.documents.data.network.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DocumentsResponseModel(
    @Json(name = "documents")
    val documents: List<DocumentResponseModel> = emptyList(),
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

}
