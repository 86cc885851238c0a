/*
 * Converts DocumentResponseModel to and from JSON. While reading, each recognised key fills a
 * local and clears its bit in a mask, and keys not in the options table are skipped. When all six
 * keys arrive, the constructor is called directly. Otherwise the Kotlin defaults constructor is
 * found by reflection, cached, and given the mask so it applies defaults for the missing keys.
 * Writing emits all six keys in declaration order.
 */
package co.mellalin.account.documents.data.network.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import co.mellalin.upload.AttachmentDto

import java.lang.reflect.Constructor

class DocumentResponseModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "organization_id", "trainer_id", "attachments")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val listOfAttachmentDtoAdapter: JsonAdapter<List<AttachmentDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttachmentDto::class.java),
      emptySet(), "attachments")

  @Volatile
  private var constructorRef: Constructor<DocumentResponseModel>? = null

  override fun fromJson(reader: JsonReader): DocumentResponseModel {
    var id: Long? = null
    var name: String? = null
    var description: String? = null
    var organizationId: Long? = null
    var trainerId: Long? = null
    var attachments: List<AttachmentDto>? = null
    // A set bit i means parameter i still needs its default, and all bits start set. For example,
    // input with only id and attachments gives -1 and ~1 and ~32, which is 0xffffffde, so name,
    // description, organizationId and trainerId get their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          organizationId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          trainerId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          // Only attachments rejects an explicit null. For the nullable fields, a JSON null is
          // stored and still clears the bit.
          attachments = listOfAttachmentDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("attachments", "attachments", reader)
          mask0 = mask0 and 32.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has its low six bits clear, which happens only when every one of the six keys was
    // seen.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DocumentResponseModel(
          id = id,
          name = name,
          description = description,
          organizationId = organizationId,
          trainerId = trainerId,
          attachments = attachments as List<AttachmentDto>
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = this.constructorRef ?: DocumentResponseModel::class.java.getDeclaredConstructor(Long::class.javaObjectType, String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // attachments may still be null here, and mask bit 32 tells the constructor to use emptyList
    // instead.
    return localConstructor.newInstance(id, name, description, organizationId, trainerId,
        attachments, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: DocumentResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("organization_id")
    nullableLongAdapter.toJson(writer, value_.organizationId)
    writer.name("trainer_id")
    nullableLongAdapter.toJson(writer, value_.trainerId)
    writer.name("attachments")
    listOfAttachmentDtoAdapter.toJson(writer, value_.attachments)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
          append("GeneratedJsonAdapter(").append("DocumentResponseModel")
          append(')') }
}
