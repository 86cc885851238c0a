/*
 * Converts DocumentsResponseModel to and from a JSON object whose only known key is documents,
 * delegating each element to the DocumentResponseModel adapter obtained from Moshi. Other keys are
 * skipped. If documents was present, the model is built directly. Otherwise a cached reflective
 * defaults constructor receives the mask and fills in the empty list.
 */
package co.mellalin.account.documents.data.network.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentsResponseModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentsResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documents")

  private val listOfDocumentResponseModelAdapter: JsonAdapter<List<DocumentResponseModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DocumentResponseModel::class.java), emptySet(), "documents")

  @Volatile
  private var constructorRef: Constructor<DocumentsResponseModel>? = null

  override fun fromJson(reader: JsonReader): DocumentsResponseModel {
    var documents: List<DocumentResponseModel>? = null
    // Bit 0 set means documents was not seen and must take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documents = listOfDocumentResponseModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("documents", "documents", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is the start value with bit 0 cleared, meaning the documents key was read.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DocumentsResponseModel(
          documents = documents as List<DocumentResponseModel>
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = this.constructorRef ?: DocumentsResponseModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Here mask0 is still -1 and documents is null, so the constructor substitutes emptyList().
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(documents, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: DocumentsResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documents")
    listOfDocumentResponseModelAdapter.toJson(writer, value_.documents)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
          append("GeneratedJsonAdapter(").append("DocumentsResponseModel")
          append(')') }
}
