/*
 * Converts HabitGoalUIModel to and from a JSON object keyed by the ten field names. Every Int
 * field goes through one shared Int adapter and every Float field through one Float adapter.
 * fromJson records which keys appeared in a bit mask. When all ten keys are present it calls the
 * primary constructor; otherwise it calls the Kotlin defaults constructor, which it finds by
 * reflection and caches. toJson writes all ten keys in declaration order.
 */
package com.mellalin.habittracker.presentation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HabitGoalUIModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HabitGoalUIModel>() {

    /**
     * The position of each name in this list is the index that selectName returns, so the when
     * branches 0 to 9 depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("calories", "protein", "carbs", "fats", "weight", "sleep", "steps", "energy", "hunger", "stress")

    /**
     * This one adapter serves all eight Int fields; "calories" is only the name given for this
     * lookup.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "calories")
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "weight")

    @Volatile
    private var constructor: Constructor<HabitGoalUIModel>? = null

    override fun fromJson(reader: JsonReader): HabitGoalUIModel {
        var calories: Int? = null
        var protein: Int? = null
        var carbs: Int? = null
        var fats: Int? = null
        var weight: Float? = null
        var sleep: Float? = null
        var steps: Int? = null
        var energy: Int? = null
        var hunger: Int? = null
        var stress: Int? = null
        // All 32 bits start set, and each key read clears its own bit: calories clears bit 0 and
        // so on up to stress at bit 9. Bits 10 to 31 stay set.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips both the name and its value so that the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the field stays null and does
                    // not fall back to its default.
                    calories = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    protein = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    carbs = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    fats = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    weight = floatAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    sleep = floatAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    steps = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    energy = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    hunger = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    stress = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
            }
        }
        reader.endObject()

        // All ten fields were present; otherwise the set bits mark the ones left to their defaults.
        if (mask == 0xFFFFFC00.toInt()) {
            return HabitGoalUIModel(
                calories = calories,
                protein = protein,
                carbs = carbs,
                fats = fats,
                weight = weight,
                sleep = sleep,
                steps = steps,
                energy = energy,
                hunger = hunger,
                stress = stress
            )
        }
        // The defaults constructor takes the ten values, then an Int whose set bits mark which
        // parameters take their defaults, then a marker argument. Example: {"calories": 2000}
        // leaves the mask at 0xFFFFFFFE, so protein through stress get their null defaults while
        // calories keeps 2000.
        val localConstructor = constructor ?: HabitGoalUIModel::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Float::class.javaObjectType,
            Float::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructor = it }
        // The marker argument is passed as null.
        return localConstructor.newInstance(calories, protein, carbs, fats, weight, sleep, steps, energy, hunger, stress, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: HabitGoalUIModel?) {
        if (value == null) {
            // Callers that need to write a null model must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // All ten keys are always written, and each field value, null or not, is handed to its
            // adapter.
            writer.beginObject()
            writer.name("calories")
            intAdapter.toJson(writer, value.calories)
            writer.name("protein")
            intAdapter.toJson(writer, value.protein)
            writer.name("carbs")
            intAdapter.toJson(writer, value.carbs)
            writer.name("fats")
            intAdapter.toJson(writer, value.fats)
            writer.name("weight")
            floatAdapter.toJson(writer, value.weight)
            writer.name("sleep")
            floatAdapter.toJson(writer, value.sleep)
            writer.name("steps")
            intAdapter.toJson(writer, value.steps)
            writer.name("energy")
            intAdapter.toJson(writer, value.energy)
            writer.name("hunger")
            intAdapter.toJson(writer, value.hunger)
            writer.name("stress")
            intAdapter.toJson(writer, value.stress)
            writer.endObject()
        }
    }

    /**
     * Returns a fixed label for this adapter.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(HabitGoalUIModel)"
}
