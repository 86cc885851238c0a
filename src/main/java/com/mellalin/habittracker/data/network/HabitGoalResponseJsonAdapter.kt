/*
 * Converts HabitGoalResponse to and from a JSON object with ten numeric keys, reading each one
 * through a single shared nullable Double adapter. fromJson records in a bit mask which keys were
 * seen. If all ten were present, it calls the constructor directly. Otherwise it reflectively
 * calls Kotlin's synthetic defaults constructor, so missing keys take their declared defaults.
 * That constructor is looked up once and cached in a volatile field. toJson writes all ten keys
 * every time, nulls included.
 */
package com.mellalin.habittracker.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HabitGoalResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HabitGoalResponse>() {
    /**
     * The order of these names fixes the indices 0 to 9 that selectName returns and that the when
     * matches on: calories is 0 and stress is 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "calories",
        "protein",
        "carbs",
        "fats",
        "weight",
        "sleep",
        "steps",
        "energy",
        "hunger",
        "stress"
    )

    /**
     * One adapter serves all ten fields because they all share the type Double?.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(
        Double::class.javaObjectType,
        emptySet(),
        "calories"
    )

    @Volatile
    private var constructorRef: Constructor<HabitGoalResponse>? = null

    override fun fromJson(reader: JsonReader): HabitGoalResponse? {
        var calories: Double? = null
        var protein: Double? = null
        var carbs: Double? = null
        var fats: Double? = null
        var weight: Double? = null
        var sleep: Double? = null
        var steps: Double? = null
        var energy: Double? = null
        var hunger: Double? = null
        var stress: Double? = null
        // Starts with all bits set. Bit i is cleared when option i is read, so a bit still set
        // means that parameter was absent and takes its default. For example, reading only
        // calories and fats clears bits 0 and 3 (values 1 and 8), which gives 0xfffffff6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    calories = doubleAdapter.fromJson(reader)
                    // The bit is cleared whatever value was read, null included.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    protein = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    carbs = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    fats = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    weight = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    sleep = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    steps = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    energy = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    hunger = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    stress = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with its low ten bits cleared, which means every one of the ten keys
        // was read. For example, a body missing only stress leaves bit 9 (512) set and goes to the
        // reflective path.
        if (mask0 == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return HabitGoalResponse(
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
        // Reflectively invoke the synthetic defaults constructor (lazily looked up)
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: HabitGoalResponse::class.java.getDeclaredConstructor(
            Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which arguments to replace with their defaults.
        // The trailing null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(
            calories,
            protein,
            carbs,
            fats,
            weight,
            sleep,
            steps,
            energy,
            hunger,
            stress,
            mask0,
            /*DefaultConstructorMarker*/null
        )
    }

    override fun toJson(writer: JsonWriter, value: HabitGoalResponse?) {
        // Null is rejected here; callers that want JSON null use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null, in the same order as the options list.
        writer.name("calories")
        doubleAdapter.toJson(writer, value.calories)
        writer.name("protein")
        doubleAdapter.toJson(writer, value.protein)
        writer.name("carbs")
        doubleAdapter.toJson(writer, value.carbs)
        writer.name("fats")
        doubleAdapter.toJson(writer, value.fats)
        writer.name("weight")
        doubleAdapter.toJson(writer, value.weight)
        writer.name("sleep")
        doubleAdapter.toJson(writer, value.sleep)
        writer.name("steps")
        doubleAdapter.toJson(writer, value.steps)
        writer.name("energy")
        doubleAdapter.toJson(writer, value.energy)
        writer.name("hunger")
        doubleAdapter.toJson(writer, value.hunger)
        writer.name("stress")
        doubleAdapter.toJson(writer, value.stress)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HabitGoalResponse)"
}
