/*
 * Converts NutritionPlanDto to and from a JSON object holding an id, a client id, a threshold, a
 * description, an attachment list and five nullable nutrient integers (carbs, fat, protein, fiber,
 * calories) for each day from mon to sun. fromJson matches each key against a fixed name table and
 * reads its value with one of five delegate adapters. For each property it reads, it clears a bit
 * in one of two masks. If every bit ends up cleared, it calls the constructor directly; otherwise
 * it calls the Kotlin defaults constructor through reflection, cached in a volatile field, so the
 * defaults declared on NutritionPlanDto fill the gaps. toJson writes the keys back in the same
 * order as the name table.
 */
package co.mellalin.nutrition.data

import com.squareup.moshi.Types
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every delegate adapter is resolved once here from the given Moshi and reused for each read and
 * write.
 */
internal class NutritionPlanDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NutritionPlanDto>() {
    /**
     * The position of each name is the index selectName returns, and that index picks both the
     * when branch and the mask bit in fromJson. A new key must be appended here, given its own
     * branch and bit, and added to the direct and reflective constructor calls in the same
     * position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "client_id", "threshold",
        "description", "attachments",
        "mon_carbs", "mon_fat", "mon_protein",
        "mon_fiber", "mon_calories",
        "tue_carbs", "tue_fat", "tue_protein",
        "tue_fiber", "tue_calories",
        "wed_carbs", "wed_fat", "wed_protein",
        "wed_fiber", "wed_calories",
        "thu_carbs", "thu_fat", "thu_protein",
        "thu_fiber", "thu_calories",
        "fri_carbs", "fri_fat", "fri_protein",
        "fri_fiber", "fri_calories",
        "sat_carbs", "sat_fat", "sat_protein",
        "sat_fiber", "sat_calories",
        "sun_carbs", "sun_fat", "sun_protein",
        "sun_fiber", "sun_calories")

    /**
     * Long::class.java is the primitive long type; this one adapter serves both id and client_id,
     * which the defaults constructor also takes as primitives.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Primitive int adapter, used only for threshold.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "threshold")

    /**
     * Used for description, whose result fromJson stores even when it is null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "description")

    /**
     * The parameterized List<AttachmentDto> type lets Moshi pick the element adapter for
     * attachments.
     */
    private val listAdapter: JsonAdapter<List<AttachmentDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        AttachmentDto::class.java), emptySet(), "attachments")

    /**
     * Int::class.javaObjectType is the boxed Integer type, so this single adapter serves all 35
     * nutrient fields (7 days times 5) and lets them hold null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "monCarbs")

    /**
     * The volatile field makes a constructor cached by one thread visible to others. Concurrent
     * first calls may each look it up and store it, which only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NutritionPlanDto>? = null

    /**
     * The capacity of 38 is exactly the length of the result: 21 for the prefix, 16 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("NutritionPlanDto").append(')')
    }

    /**
     * Unknown keys are skipped and a repeated key overwrites the earlier value. A JSON null for
     * id, client_id, threshold or attachments raises a missing-property error that names both the
     * Kotlin and the JSON name.
     */
    override fun fromJson(reader: JsonReader): NutritionPlanDto {
        // These starting values are placeholders: if the key is absent, its mask bit stays set and
        // the defaults constructor uses the parameter's declared default in place of the value
        // passed.
        var id: Long? = 0L
        var clientId: Long? = 0L
        var threshold: Int? = 0
        var description: String? = null
        var attachments: List<AttachmentDto>? = null
        // A key read as JSON null still clears its bit. An explicit null therefore reaches the
        // object as null, while an absent key takes the declared default.
        var monCarbs: Int? = null
        var monFat: Int? = null
        var monProtein: Int? = null
        var monFiber: Int? = null
        var monCalories: Int? = null
        var tueCarbs: Int? = null
        var tueFat: Int? = null
        var tueProtein: Int? = null
        var tueFiber: Int? = null
        var tueCalories: Int? = null
        var wedCarbs: Int? = null
        var wedFat: Int? = null
        var wedProtein: Int? = null
        var wedFiber: Int? = null
        var wedCalories: Int? = null
        var thuCarbs: Int? = null
        var thuFat: Int? = null
        var thuProtein: Int? = null
        var thuFiber: Int? = null
        var thuCalories: Int? = null
        var friCarbs: Int? = null
        var friFat: Int? = null
        var friProtein: Int? = null
        var friFiber: Int? = null
        var friCalories: Int? = null
        var satCarbs: Int? = null
        var satFat: Int? = null
        var satProtein: Int? = null
        var satFiber: Int? = null
        var satCalories: Int? = null
        var sunCarbs: Int? = null
        var sunFat: Int? = null
        var sunProtein: Int? = null
        var sunFiber: Int? = null
        var sunCalories: Int? = null
        // Both masks start with all 32 bits set. Bit n of mask0 stands for name index n (0–31),
        // and bit n of mask1 stands for index 32 + n. Any bit still set after the loop tells the
        // defaults constructor to use that parameter's default.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for a name not in it.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    id = longAdapter.fromJson(reader)
                        ?: throw Util.missingProperty("id", "id", reader)
                    // 1.inv() has every bit set except bit 0, so the and clears only id's bit.
                    // Each later branch uses the power of two for its own index.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    clientId = longAdapter.fromJson(reader)
                        ?: throw Util.missingProperty("clientId", "client_id", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    threshold = intAdapter.fromJson(reader)
                        ?: throw Util.missingProperty("threshold", "threshold", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    attachments = listAdapter.fromJson(reader) ?: throw Util.missingProperty("attachments",
                        "attachments", reader)
                    mask0 = mask0 and 16.inv()
                }
                // For example, index 5 clears bit 5, whose value is 32 = 1 shl 5.
                5 -> { monCarbs = integerAdapter.fromJson(reader); mask0 = mask0 and 32.inv() }
                6 -> { monFat = integerAdapter.fromJson(reader); mask0 = mask0 and 64.inv() }
                7 -> { monProtein = integerAdapter.fromJson(reader); mask0 = mask0 and 128.inv() }
                8 -> { monFiber = integerAdapter.fromJson(reader); mask0 = mask0 and 256.inv() }
                9 -> { monCalories = integerAdapter.fromJson(reader); mask0 = mask0 and 512.inv() }
                10 -> { tueCarbs = integerAdapter.fromJson(reader); mask0 = mask0 and 1024.inv() }
                11 -> { tueFat = integerAdapter.fromJson(reader); mask0 = mask0 and 2048.inv() }
                12 -> { tueProtein = integerAdapter.fromJson(reader); mask0 = mask0 and 4096.inv() }
                13 -> { tueFiber = integerAdapter.fromJson(reader); mask0 = mask0 and 8192.inv() }
                14 -> { tueCalories = integerAdapter.fromJson(reader); mask0 = mask0 and 16384.inv() }
                15 -> { wedCarbs = integerAdapter.fromJson(reader); mask0 = mask0 and 32768.inv() }
                16 -> { wedFat = integerAdapter.fromJson(reader); mask0 = mask0 and 65536.inv() }
                17 -> { wedProtein = integerAdapter.fromJson(reader); mask0 = mask0 and 131072.inv() }
                18 -> { wedFiber = integerAdapter.fromJson(reader); mask0 = mask0 and 262144.inv() }
                19 -> { wedCalories = integerAdapter.fromJson(reader); mask0 = mask0 and 524288.inv() }
                20 -> { thuCarbs = integerAdapter.fromJson(reader); mask0 = mask0 and 1048576.inv() }
                21 -> { thuFat = integerAdapter.fromJson(reader); mask0 = mask0 and 2097152.inv() }
                22 -> { thuProtein = integerAdapter.fromJson(reader); mask0 = mask0 and 4194304.inv() }
                23 -> { thuFiber = integerAdapter.fromJson(reader); mask0 = mask0 and 8388608.inv() }
                24 -> { thuCalories = integerAdapter.fromJson(reader); mask0 = mask0 and 16777216.inv() }
                25 -> { friCarbs = integerAdapter.fromJson(reader); mask0 = mask0 and 33554432.inv() }
                26 -> { friFat = integerAdapter.fromJson(reader); mask0 = mask0 and 67108864.inv() }
                27 -> { friProtein = integerAdapter.fromJson(reader); mask0 = mask0 and 134217728.inv() }
                28 -> { friFiber = integerAdapter.fromJson(reader); mask0 = mask0 and 268435456.inv() }
                29 -> { friCalories = integerAdapter.fromJson(reader); mask0 = mask0 and 536870912.inv() }
                30 -> { satCarbs = integerAdapter.fromJson(reader); mask0 = mask0 and 1073741824.inv() }
                // Index 31 is the sign bit, so Int.MIN_VALUE is its single-bit value and its
                // inverse is Int.MAX_VALUE.
                31 -> { satFat = integerAdapter.fromJson(reader); mask0 = mask0 and Int.MIN_VALUE.inv() }
                // mask0 has no bits left after index 31, so index 32 starts again at bit 0 of
                // mask1.
                32 -> { satProtein = integerAdapter.fromJson(reader); mask1 = mask1 and 1.inv() }
                33 -> { satFiber = integerAdapter.fromJson(reader); mask1 = mask1 and 2.inv() }
                34 -> { satCalories = integerAdapter.fromJson(reader); mask1 = mask1 and 4.inv() }
                35 -> { sunCarbs = integerAdapter.fromJson(reader); mask1 = mask1 and 8.inv() }
                36 -> { sunFat = integerAdapter.fromJson(reader); mask1 = mask1 and 16.inv() }
                37 -> { sunProtein = integerAdapter.fromJson(reader); mask1 = mask1 and 32.inv() }
                38 -> { sunFiber = integerAdapter.fromJson(reader); mask1 = mask1 and 64.inv() }
                // The last name, index 39, clears bit 7 of mask1 (value 128).
                39 -> { sunCalories = integerAdapter.fromJson(reader); mask1 = mask1 and 128.inv() }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object for the caller.
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be called directly
        if (mask0 == 0 && mask1 == -256) {
            // mask0 == 0 means indices 0–31 were all read. -256 is -1 with its low eight bits
            // cleared, meaning indices 32–39 were all read; bits 8–31 of mask1 are never touched.
            // The !! and the cast hold here because those four branches throw instead of storing
            // null.
            return NutritionPlanDto(
                id = id!!, clientId = clientId!!, threshold =
                    threshold!!, description = description, attachments = attachments as List<AttachmentDto>, monCarbs =
                    monCarbs, monFat = monFat, monProtein = monProtein, monFiber = monFiber,
                monCalories = monCalories, tueCarbs = tueCarbs, tueFat = tueFat, tueProtein =
                    tueProtein, tueFiber = tueFiber, tueCalories = tueCalories, wedCarbs =
                    wedCarbs, wedFat = wedFat, wedProtein = wedProtein, wedFiber = wedFiber,
                wedCalories = wedCalories, thuCarbs = thuCarbs, thuFat = thuFat, thuProtein =
                    thuProtein, thuFiber = thuFiber, thuCalories = thuCalories, friCarbs = friCarbs,
                friFat = friFat, friProtein = friProtein, friFiber = friFiber, friCalories =
                    friCalories, satCarbs = satCarbs, satFat = satFat, satProtein = satProtein,
                satFiber = satFiber, satCalories = satCalories, sunCarbs = sunCarbs, sunFat =
                    sunFat, sunProtein = sunProtein, sunFiber = sunFiber, sunCalories =
                    sunCalories)
        }
        // Some values are missing; the synthetic defaults constructor fills them in from the masks
        val localConstructor: Constructor<NutritionPlanDto> = this.constructorRef
            ?: NutritionPlanDto::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, List::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The lookup signature is three primitives, a String, a List, 35 boxed Integers, two
        // primitive int masks and the marker type. The arguments follow that same order, with null
        // in the marker slot. For example, a payload with only id and attachments leaves mask0 =
        // -1 and 1.inv() and 16.inv() = -18 and leaves mask1 at -1, so every other parameter with
        // a default takes it.
        return localConstructor.newInstance(
            id, clientId, threshold, description, attachments, monCarbs, monFat,
            monProtein, monFiber, monCalories, tueCarbs, tueFat, tueProtein, tueFiber, tueCalories,
            wedCarbs, wedFat, wedProtein, wedFiber, wedCalories, thuCarbs, thuFat, thuProtein,
            thuFiber, thuCalories, friCarbs, friFat, friProtein, friFiber, friCalories, satCarbs,
            satFat, satProtein, satFiber, satCalories, sunCarbs, sunFat, sunProtein, sunFiber,
            sunCalories, mask0, mask1, null)
    }

    /**
     * Writes the keys in the same order as options with the same delegate adapters as fromJson;
     * how null values appear depends on the writer's settings.
     */
    override fun toJson(writer: JsonWriter, value_: NutritionPlanDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("client_id")
        longAdapter.toJson(writer, value_.clientId)
        writer.name("threshold")
        intAdapter.toJson(writer, value_.threshold)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("attachments")
        listAdapter.toJson(writer, value_.attachments)
        // The nutrient keys follow a fixed pattern: day by day from mon to sun, each with carbs,
        // fat, protein, fiber and calories.
        writer.name("mon_carbs")
        integerAdapter.toJson(writer, value_.monCarbs)
        writer.name("mon_fat")
        integerAdapter.toJson(writer, value_.monFat)
        writer.name("mon_protein")
        integerAdapter.toJson(writer, value_.monProtein)
        writer.name("mon_fiber")
        integerAdapter.toJson(writer, value_.monFiber)
        writer.name("mon_calories")
        integerAdapter.toJson(writer, value_.monCalories)
        writer.name("tue_carbs")
        integerAdapter.toJson(writer, value_.tueCarbs)
        writer.name("tue_fat")
        integerAdapter.toJson(writer, value_.tueFat)
        writer.name("tue_protein")
        integerAdapter.toJson(writer, value_.tueProtein)
        writer.name("tue_fiber")
        integerAdapter.toJson(writer, value_.tueFiber)
        writer.name("tue_calories")
        integerAdapter.toJson(writer, value_.tueCalories)
        writer.name("wed_carbs")
        integerAdapter.toJson(writer, value_.wedCarbs)
        writer.name("wed_fat")
        integerAdapter.toJson(writer, value_.wedFat)
        writer.name("wed_protein")
        integerAdapter.toJson(writer, value_.wedProtein)
        writer.name("wed_fiber")
        integerAdapter.toJson(writer, value_.wedFiber)
        writer.name("wed_calories")
        integerAdapter.toJson(writer, value_.wedCalories)
        writer.name("thu_carbs")
        integerAdapter.toJson(writer, value_.thuCarbs)
        writer.name("thu_fat")
        integerAdapter.toJson(writer, value_.thuFat)
        writer.name("thu_protein")
        integerAdapter.toJson(writer, value_.thuProtein)
        writer.name("thu_fiber")
        integerAdapter.toJson(writer, value_.thuFiber)
        writer.name("thu_calories")
        integerAdapter.toJson(writer, value_.thuCalories)
        writer.name("fri_carbs")
        integerAdapter.toJson(writer, value_.friCarbs)
        writer.name("fri_fat")
        integerAdapter.toJson(writer, value_.friFat)
        writer.name("fri_protein")
        integerAdapter.toJson(writer, value_.friProtein)
        writer.name("fri_fiber")
        integerAdapter.toJson(writer, value_.friFiber)
        writer.name("fri_calories")
        integerAdapter.toJson(writer, value_.friCalories)
        writer.name("sat_carbs")
        integerAdapter.toJson(writer, value_.satCarbs)
        writer.name("sat_fat")
        integerAdapter.toJson(writer, value_.satFat)
        writer.name("sat_protein")
        integerAdapter.toJson(writer, value_.satProtein)
        writer.name("sat_fiber")
        integerAdapter.toJson(writer, value_.satFiber)
        writer.name("sat_calories")
        integerAdapter.toJson(writer, value_.satCalories)
        writer.name("sun_carbs")
        integerAdapter.toJson(writer, value_.sunCarbs)
        writer.name("sun_fat")
        integerAdapter.toJson(writer, value_.sunFat)
        writer.name("sun_protein")
        integerAdapter.toJson(writer, value_.sunProtein)
        writer.name("sun_fiber")
        integerAdapter.toJson(writer, value_.sunFiber)
        writer.name("sun_calories")
        // sun_calories is the last key, matching index 39 in options.
        integerAdapter.toJson(writer, value_.sunCalories)
        writer.endObject()
    }
}
