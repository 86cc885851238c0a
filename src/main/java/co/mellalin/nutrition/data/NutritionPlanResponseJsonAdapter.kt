/*
 * Reads and writes NutritionPlanResponse as a JSON object with one key, nutrition_plan, whose
 * value is passed to the NutritionPlanDto adapter in both directions. While reading, a bit mask
 * records whether that key was seen. If it was, the plain constructor is used. Otherwise a
 * reflective constructor that takes the mask lets the class apply its own default for the missing
 * property.
 */
package co.mellalin.nutrition.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NutritionPlanResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NutritionPlanResponse>() {
    /**
     * selectName returns index 0 for nutrition_plan and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nutrition_plan")

    private val nutritionPlanDtoAdapter: JsonAdapter<NutritionPlanDto> =
        moshi.adapter(NutritionPlanDto::class.java, emptySet(), "nutritionPlan")

    // Synthetic constructor that fills in default values for absent fields.
    @Volatile
    private var constructorRef: Constructor<NutritionPlanResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NutritionPlanResponse)"
    }

    override fun fromJson(reader: JsonReader): NutritionPlanResponse {
        var nutritionPlan: NutritionPlanDto? = null
        // Each bit still set to 1 marks a constructor parameter left to its default, so -1 (all
        // bits set) means nothing has been read yet.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nutritionPlan = nutritionPlanDtoAdapter.fromJson(
                        reader
                    )
                    // Clearing bit 0 records that nutrition_plan was present, turning -1 into -2;
                    // whatever the DTO adapter returned, null included, is passed on as it is.
                    mask = mask and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -2 means the only parameter was supplied, so the plain constructor needs no defaults.
        if (mask == -2) {
            return NutritionPlanResponse(nutritionPlan)
        }

        val localConstructor = constructorRef
            ?: NutritionPlanResponse::class.java.getDeclaredConstructor(
                NutritionPlanDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Here mask is still -1, so the constructor fills in nutritionPlan from its declared
        // default; the trailing null fills the marker slot.
        return localConstructor.newInstance(nutritionPlan, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: NutritionPlanResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("nutrition_plan")
        nutritionPlanDtoAdapter.toJson(writer, value.nutritionPlan)
        writer.endObject()
    }
}
