package co.mellalin.account.documents.data.network.model

import android.os.Parcelable

import em.j_2
import em.n_2

import kotlinx.parcelize.Parcelize

/**
 * A missing documents key yields an empty list, while an explicit null throws in the adapter.
 */
@Parcelize
@n_2(generateAdapter = true)
data class DocumentsResponseModel(
    @j_2(name = "documents")
    val documents: List<DocumentResponseModel> = emptyList(),
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

}
