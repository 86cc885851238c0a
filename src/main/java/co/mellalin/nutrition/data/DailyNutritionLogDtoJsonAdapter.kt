/*
 * Converts DailyNutritionLogDto to and from JSON with Moshi, using one adapter per property type
 * built when this adapter is created. fromJson accepts keys in any order, matches them through the
 * options list and records in a bit mask which of the 17 properties it saw. When every key was
 * present it calls the normal constructor. Otherwise it looks up Kotlin's synthetic defaults
 * constructor once, caches it and passes the mask, so unseen properties take their declared
 * defaults. toJson writes all 17 keys in a fixed order.
 */
package co.mellalin.nutrition.data

import app.layoututil.buildPrefixedString
import com.squareup.moshi.Types.newParameterizedType
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyNutritionLogDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DailyNutritionLogDto>() {
  /**
   * Caches the reflected defaults constructor. It is volatile so a reference stored by one thread
   * is seen by others, and if two threads race, each simply stores an equal Constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DailyNutritionLogDto>? = null

  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "client_id", "due",
      "is_editable", "notes", "calories_set_by_client", "attachments", "goal_calories",
      "actual_calories", "goal_carbs", "actual_carbs", "goal_fat", "actual_fat", "goal_protein",
      "actual_protein", "goal_fiber", "actual_fiber")

  /**
   * Boxed types (javaObjectType) let nullable fields hold JSON null, while clientId, isEditable
   * and caloriesSetByClient use primitive-typed adapters and are rejected on null below.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "clientId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "due")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isEditable")

  private val listOfAttachmentDtoAdapter: JsonAdapter<List<AttachmentDto>> =
      moshi.adapter(newParameterizedType(List::class.java, AttachmentDto::class.java), emptySet(),
      "attachments")

  /**
   * One adapter serves all ten nutrient fields, since they share the type Int?.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "goalCalories")

  override fun toString(): String = buildPrefixedString(42,
      "GeneratedJsonAdapter(DailyNutritionLogDto)", "toString(...)")

  override fun fromJson(reader: JsonReader): DailyNutritionLogDto {
    var id: Long? = null
    var clientId: Long = 0L
    var due: String? = null
    // These starting values matter only when the key is present. If it is absent, its mask bit
    // stays set and the constructor default replaces this false, which for both flags is true.
    var isEditable: Boolean = false
    var notes: String? = null
    var caloriesSetByClient: Boolean = false
    var attachments: List<AttachmentDto>? = null
    var goalCalories: Int? = null
    var actualCalories: Int? = null
    var goalCarbs: Int? = null
    var actualCarbs: Int? = null
    var goalFat: Int? = null
    var actualFat: Int? = null
    var goalProtein: Int? = null
    var actualProtein: Int? = null
    var goalFiber: Int? = null
    var actualFiber: Int? = null
    // A bit that stays set marks a property missing from the JSON, so its default is used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped together with their value, so extra fields in the JSON are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is accepted here and still clears the bit, so an explicit null stays null
          // instead of taking the default.
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // An explicit JSON null for a non-null property throws through Util.unexpectedNull
          // instead of falling back to the default; only an absent key gets the default.
          clientId = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("clientId", "client_id", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          due = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          isEditable = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isEditable", "is_editable", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          notes = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          caloriesSetByClient = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("caloriesSetByClient", "calories_set_by_client", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          attachments = listOfAttachmentDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("attachments", "attachments", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          goalCalories = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          actualCalories = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          goalCarbs = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          actualCarbs = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          goalFat = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          actualFat = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          goalProtein = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          actualProtein = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          goalFiber = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          actualFiber = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
      }
    }
    reader.endObject()
    // All 17 properties were present: no defaults needed
    if (mask0 == -131072) {
      // The cast of attachments holds here because a present attachments key either set a non-null
      // list or threw.
      return DailyNutritionLogDto(
          id = id,
          clientId = clientId,
          due = due,
          isEditable = isEditable,
          notes = notes,
          caloriesSetByClient = caloriesSetByClient,
          attachments = attachments as List<AttachmentDto>,
          goalCalories = goalCalories,
          actualCalories = actualCalories,
          goalCarbs = goalCarbs,
          actualCarbs = actualCarbs,
          goalFat = goalFat,
          actualFat = actualFat,
          goalProtein = goalProtein,
          actualProtein = actualProtein,
          goalFiber = goalFiber,
          actualFiber = actualFiber
      )
    } else {
      // The synthetic defaults constructor fills in every property whose bit is still set
      val localConstructor: Constructor<DailyNutritionLogDto> = this.constructorRef ?:
          DailyNutritionLogDto::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Long::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, List::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the lookup order: the 17 values, then the mask, then null for the marker
      // parameter. A still-null attachments is replaced by the empty-list default because bit 0x40
      // is set. The looked-up parameter types must match the class's JVM signature exactly, boxed
      // for nullable and primitive for non-null, or getDeclaredConstructor throws
      // NoSuchMethodException.
      return localConstructor.newInstance(id, clientId, due, isEditable, notes,
          caloriesSetByClient, attachments, goalCalories, actualCalories, goalCarbs, actualCarbs,
          goalFat, actualFat, goalProtein, actualProtein, goalFiber, actualFiber, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: DailyNutritionLogDto?) {
    if (value == null) {
      // Only non-null DTOs are accepted; this throws rather than writing JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each of the 17 names goes to the writer in options order, and null values are handed to the
    // nullable adapters rather than skipped here.
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value.id)
    writer.name("client_id")
    longAdapter.toJson(writer, value.clientId)
    writer.name("due")
    nullableStringAdapter.toJson(writer, value.due)
    writer.name("is_editable")
    booleanAdapter.toJson(writer, value.isEditable)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value.notes)
    writer.name("calories_set_by_client")
    booleanAdapter.toJson(writer, value.caloriesSetByClient)
    writer.name("attachments")
    listOfAttachmentDtoAdapter.toJson(writer, value.attachments)
    writer.name("goal_calories")
    nullableIntAdapter.toJson(writer, value.goalCalories)
    writer.name("actual_calories")
    nullableIntAdapter.toJson(writer, value.actualCalories)
    writer.name("goal_carbs")
    nullableIntAdapter.toJson(writer, value.goalCarbs)
    writer.name("actual_carbs")
    nullableIntAdapter.toJson(writer, value.actualCarbs)
    writer.name("goal_fat")
    nullableIntAdapter.toJson(writer, value.goalFat)
    writer.name("actual_fat")
    nullableIntAdapter.toJson(writer, value.actualFat)
    writer.name("goal_protein")
    nullableIntAdapter.toJson(writer, value.goalProtein)
    writer.name("actual_protein")
    nullableIntAdapter.toJson(writer, value.actualProtein)
    writer.name("goal_fiber")
    nullableIntAdapter.toJson(writer, value.goalFiber)
    writer.name("actual_fiber")
    nullableIntAdapter.toJson(writer, value.actualFiber)
    writer.endObject()
  }
}
