package co.mellalin.account.documents.data.network.model

import co.mellalin.upload.AttachmentDto

import java.lang.reflect.Constructor

class DocumentResponseModelJsonAdapter(
  moshi: em.e0_2,
) : em.m_2<DocumentResponseModel>() {
  private val options: io.sentry.f3_2 = io.sentry.f3_2.n("id", "name", "description",
      "organization_id", "trainer_id", "attachments")

  private val nullableLongAdapter: em.m_2<Long?> = moshi.c(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: em.m_2<String?> =
      moshi.c(String::class.java, emptySet(), "name")

  private val listOfAttachmentDtoAdapter: em.m_2<List<AttachmentDto>> =
      moshi.c(rj.b_2.i1(List::class.java, AttachmentDto::class.java),
      emptySet(), "attachments")

  /**
   * This cache is shared across threads. A race only repeats the lookup, and each result is the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DocumentResponseModel>? = null

  override fun a(reader: em.s_2): DocumentResponseModel {
    var id: Long? = null
    var name: String? = null
    var description: String? = null
    var organizationId: Long? = null
    var trainerId: Long? = null
    var attachments: List<AttachmentDto>? = null
    // mask0 starts as all ones. Reading a field clears its bit: id is bit 0 through attachments
    // bit 5. A set bit means that key never appeared.
    var mask0 = -1
    reader.f()
    while (reader.k()) {
      when (reader.e0(options)) {
        0 -> {
          id = nullableLongAdapter.a(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = nullableStringAdapter.a(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          description = nullableStringAdapter.a(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          organizationId = nullableLongAdapter.a(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          trainerId = nullableLongAdapter.a(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          // attachments may be absent, but an explicit null throws because the property is
          // non-null.
          attachments = listOfAttachmentDtoAdapter.a(reader) ?:
              throw gm.e_2.m("attachments", "attachments", reader)
          mask0 = mask0 and 32.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.h0()
          reader.i0()
        }
      }
    }
    reader.i()
    // 0xffffffc0 is -1 with the low six bits cleared, so all six keys were present. No defaults
    // are needed, and the cast of attachments cannot meet null.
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
    val localConstructor = this.constructorRef ?: DocumentResponseModel::class.java.getDeclaredConstructor(Long::class.javaObjectType, String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, gm.e_2.c).also { this.constructorRef = it }
    // The defaults constructor fills every parameter whose bit is still set. For example, only id
    // and name present gives mask0 = -1 & ~1 & ~2 = -4.
    return localConstructor.newInstance(id, name, description, organizationId, trainerId,
        attachments, mask0, null)
  }

  /**
   * Keys are written in the same order as the options list.
   */
  override fun f(writer: em.v_2, value_: DocumentResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.i("id")
    nullableLongAdapter.f(writer, value_.id)
    writer.i("name")
    nullableStringAdapter.f(writer, value_.name)
    writer.i("description")
    nullableStringAdapter.f(writer, value_.description)
    writer.i("organization_id")
    nullableLongAdapter.f(writer, value_.organizationId)
    writer.i("trainer_id")
    nullableLongAdapter.f(writer, value_.trainerId)
    writer.i("attachments")
    listOfAttachmentDtoAdapter.f(writer, value_.attachments)
    writer.h()
  }

  override fun toString(): String = buildString(43) {
          append("GeneratedJsonAdapter(").append("DocumentResponseModel")
          append(')') }
}
