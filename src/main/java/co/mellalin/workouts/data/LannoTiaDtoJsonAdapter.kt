/*
 * Converts LannoTiaDto to and from a JSON object with Moshi's streaming reader and writer, using
 * delegate adapters obtained once from the given Moshi. Moshi finds the adapter for a
 * @JsonClass(generateAdapter = true) type by appending JsonAdapter to the class name and calling a
 * constructor that takes Moshi, so both the name and the constructor must stay as they are.
 * fromJson gathers values into locals and constructs the object after the closing brace, and
 * toJson emits all eight keys in a fixed order.
 */
package co.mellalin.workouts.data

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LannoTiaDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LannoTiaDto>() {
  /**
   * The index returned by selectName follows this order, 0 for id to 7 for commenter_type, and
   * matches the numbered branches in fromJson, so adding or moving a name means renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "body", "workout_id", "created_at", "attachments", "commenter", "commenter_id",
      "commenter_type")

  /**
   * Long::class.java is Kotlin's primitive long class, the same type the CommentDto adapter
   * requests; id and workout_id share this adapter.
   */
  private val idAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

  /**
   * Used for body, created_at and commenter_type alike, since all three are nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "body")

  private val attachmentsAdapter: JsonAdapter<List<AttachmentDto>?> =
      moshi.adapter<List<AttachmentDto>>(Types.newParameterizedType(List::class.java,
      AttachmentDto::class.java), emptySet(), "attachments")

  private val commenterAdapter: JsonAdapter<CommenterDto?> =
      moshi.adapter<CommenterDto>(CommenterDto::class.java, emptySet(), "commenter")

  private val postCommenterIdAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "postCommenterId")

  override fun fromJson(reader: JsonReader): LannoTiaDto {
    var id: Long? = null
    var body: String? = null
    var workoutId: Long? = null
    var createdAt: String? = null
    // With this empty default, a missing attachments key yields [], while "attachments":null
    // yields null.
    var attachments: List<AttachmentDto>? = emptyList()
    var commenter: CommenterDto? = null
    var postCommenterId: Long? = null
    var postCommenterType: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and the required ones are checked only after the loop.
      when (reader.selectName(this.options)) {
        0 -> {
          id = this.idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          body = this.stringAdapter.fromJson(reader)
        }
        2 -> {
          workoutId = this.idAdapter.fromJson(reader) ?: throw unexpectedNull("workoutId",
              "workout_id", reader)
        }
        3 -> {
          createdAt = this.stringAdapter.fromJson(reader)
        }
        4 -> {
          attachments = this.attachmentsAdapter.fromJson(reader)
        }
        5 -> {
          commenter = this.commenterAdapter.fromJson(reader)
        }
        6 -> {
          postCommenterId = this.postCommenterIdAdapter.fromJson(reader)
        }
        7 -> {
          postCommenterType = this.stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unrecognized names and their values, including nested ones, are skipped rather than
          // rejected.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"workout_id":2} throws missingProperty for id here, while {"id":null} has
    // already failed in the loop through unexpectedNull.
    return LannoTiaDto(
        id = id ?: throw missingProperty("id", "id", reader),
        body = body,
        workoutId = workoutId ?: throw missingProperty("workoutId", "workout_id", reader),
        createdAt = createdAt,
        attachments = attachments,
        commenter = commenter,
        postCommenterId = postCommenterId,
        postCommenterType = postCommenterType
    )
  }

  override fun toJson(writer: JsonWriter, value_: LannoTiaDto?) {
    // Null input throws instead of writing JSON null; wrapping with nullSafe() allows null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key order in the output is fixed, whatever order fromJson read the keys in.
    writer.beginObject()
    writer.name("id")
    this.idAdapter.toJson(writer, value_.id)
    writer.name("body")
    this.stringAdapter.toJson(writer, value_.body)
    writer.name("workout_id")
    this.idAdapter.toJson(writer, value_.workoutId)
    writer.name("created_at")
    this.stringAdapter.toJson(writer, value_.createdAt)
    writer.name("attachments")
    this.attachmentsAdapter.toJson(writer, value_.attachments)
    writer.name("commenter")
    this.commenterAdapter.toJson(writer, value_.commenter)
    writer.name("commenter_id")
    this.postCommenterIdAdapter.toJson(writer, value_.postCommenterId)
    writer.name("commenter_type")
    this.stringAdapter.toJson(writer, value_.postCommenterType)
    writer.endObject()
  }

  /**
   * The 33-character result fits within the initial capacity of 37.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(")
      append("LannoTiaDto")
      append(')')
    }
}
