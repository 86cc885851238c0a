/*
 * Converts MessageDetailUiModel to and from a JSON object with one key per constructor parameter.
 * fromJson reads values into nullable locals and rejects an explicit null for the six required
 * fields at once. A missing required field is reported only after the object ends. Only
 * messageUserRole has a default, so mask tracks just that key and chooses between the direct
 * constructor and the cached synthetic one.
 */
package co.mellalin.messages.presentation.model

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types
import app.layoututil.buildPrefixedString

internal class MessageDetailUiModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageDetailUiModel>() {

  /**
   * Indexes 0 to 8 must stay in this order to match the when branches and the parameter position
   * that mask bit 8 refers to.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "body", "attachments",
      "messageNameSender", "messageTimeSpam", "shouldGroupMessage", "isMessageSentByUser",
      "shouldShowMessageTime", "messageUserRole")

  /**
   * Uses the boxed Long so that a JSON null or an absent id reaches the model as null.
   */
  private val idAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "body")

  private val attachmentsAdapter: JsonAdapter<List<AttachmentDto>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java,
              AttachmentDto::class.java), emptySet(), "attachments")

  private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageNameSender")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "shouldGroupMessage")

  /**
   * Holds the reflective constructor after the first payload that lacks messageUserRole, so later
   * such payloads reuse it.
   */
  @Volatile
  private var cachedConstructor: Constructor<MessageDetailUiModel>? = null

  override fun fromJson(reader: JsonReader): MessageDetailUiModel {
    var id: Long? = null
    var body: String? = null
    var attachments: List<AttachmentDto>? = null
    var messageNameSender: String? = null
    var messageTimeSpam: String? = null
    var shouldGroupMessage: Boolean? = null
    var isMessageSentByUser: Boolean? = null
    var shouldShowMessageTime: Boolean? = null
    var messageUserRole: String? = null
    // Bit 8 maps to messageUserRole, the ninth parameter, and it is the only bit this adapter
    // clears.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // id and body have no default and no mask bit, so an absent key and a JSON null both leave
        // them null.
        0 -> id = idAdapter.fromJson(reader)
        1 -> body = stringAdapter.fromJson(reader)
        // An explicit null for a required field fails here through unexpectedNull, before the rest
        // of the object is read.
        2 -> attachments = attachmentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "attachments", "attachments", reader)
        3 -> messageNameSender = textAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messageNameSender", "messageNameSender", reader)
        4 -> messageTimeSpam = textAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messageTimeSpam", "messageTimeSpam", reader)
        5 -> shouldGroupMessage = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shouldGroupMessage", "shouldGroupMessage", reader)
        6 -> isMessageSentByUser = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isMessageSentByUser", "isMessageSentByUser", reader)
        7 -> shouldShowMessageTime = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shouldShowMessageTime", "shouldShowMessageTime", reader)
        8 -> {
          // A present key clears the bit even when its value is JSON null, so an explicit null is
          // kept rather than replaced by the default.
          messageUserRole = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    // True only when messageUserRole appeared; an absent key leaves mask at -1 and takes the else
    // branch.
    if (mask == 0xfffffeff.toInt()) {
      return MessageDetailUiModel(
        id = id,
        body = body,
        attachments = attachments ?: throw Util.missingProperty("attachments",
            "attachments", reader),
        messageNameSender = messageNameSender ?:
            throw Util.missingProperty("messageNameSender", "messageNameSender", reader),
        messageTimeSpam = messageTimeSpam ?:
            throw Util.missingProperty("messageTimeSpam", "messageTimeSpam", reader),
        shouldGroupMessage = shouldGroupMessage ?:
            throw Util.missingProperty("shouldGroupMessage", "shouldGroupMessage", reader),
        isMessageSentByUser = isMessageSentByUser ?:
            throw Util.missingProperty("isMessageSentByUser", "isMessageSentByUser", reader),
        shouldShowMessageTime = shouldShowMessageTime ?:
            throw Util.missingProperty("shouldShowMessageTime", "shouldShowMessageTime",
            reader),
        messageUserRole = messageUserRole
      )
    } else {
      // messageUserRole was absent; the synthetic constructor fills in its default
      val localConstructor: Constructor<MessageDetailUiModel>? = this.cachedConstructor
      // The three booleans must be listed as primitive types to match the non-null Boolean
      // parameters, followed by Integer.TYPE for the mask and the marker class.
      val constructor: Constructor<MessageDetailUiModel> = localConstructor ?:
          MessageDetailUiModel::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, List::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // Example: a payload without messageUserRole passes mask -1, so bit 8 is set and the
      // constructor applies the declared default null; the trailing null fills the marker slot.
      return constructor.newInstance(
        id,
        body,
        attachments ?: throw Util.missingProperty("attachments", "attachments", reader),
        messageNameSender ?: throw Util.missingProperty("messageNameSender",
            "messageNameSender", reader),
        messageTimeSpam ?: throw Util.missingProperty("messageTimeSpam", "messageTimeSpam",
            reader),
        shouldGroupMessage ?: throw Util.missingProperty("shouldGroupMessage",
            "shouldGroupMessage", reader),
        isMessageSentByUser ?: throw Util.missingProperty("isMessageSentByUser",
            "isMessageSentByUser", reader),
        shouldShowMessageTime ?: throw Util.missingProperty("shouldShowMessageTime",
            "shouldShowMessageTime", reader),
        messageUserRole,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MessageDetailUiModel?) {
    // A null model is rejected here; wrapping the adapter with nullSafe lets a JSON null through
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine names are written in declaration order, and null id, body or messageUserRole values
    // go to their adapters as they are; the writer's serializeNulls setting decides whether those
    // names are kept.
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("attachments")
    attachmentsAdapter.toJson(writer, value_.attachments)
    writer.name("messageNameSender")
    textAdapter.toJson(writer, value_.messageNameSender)
    writer.name("messageTimeSpam")
    textAdapter.toJson(writer, value_.messageTimeSpam)
    writer.name("shouldGroupMessage")
    booleanAdapter.toJson(writer, value_.shouldGroupMessage)
    writer.name("isMessageSentByUser")
    booleanAdapter.toJson(writer, value_.isMessageSentByUser)
    writer.name("shouldShowMessageTime")
    booleanAdapter.toJson(writer, value_.shouldShowMessageTime)
    writer.name("messageUserRole")
    stringAdapter.toJson(writer, value_.messageUserRole)
    writer.endObject()
  }

  override fun toString(): String = buildPrefixedString(42,
      "GeneratedJsonAdapter(MessageDetailUiModel)", "toString(...)")
}
