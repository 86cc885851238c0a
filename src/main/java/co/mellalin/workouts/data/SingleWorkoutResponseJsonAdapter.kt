/*
 * Converts a workout response between JSON and SingleWorkoutResponse using Moshi, handing each of
 * the six properties to its own delegate adapter. Reading matches keys against a fixed options
 * table and fills local variables. It tracks which lists appeared in a bitmask, then picks one of
 * two ways to build the result. If every list is present, it calls the normal constructor.
 * Otherwise it calls, through reflection, a cached default-argument constructor. "workout" is
 * required in every case, while absent lists are left to the constructor.
 */
package co.mellalin.workouts.data

import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.UserDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types.newParameterizedType

class SingleWorkoutResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SingleWorkoutResponse>() {
    /**
     * The position of each key here is the index selectName returns, so branches 0 to 5 in
     * fromJson depend on this order. JSON uses the snake_case key "workout_items".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "workout",
        "comments",
        "workout_items",
        "exercises",
        "users",
        "images",
    )

    private val workoutAdapter: JsonAdapter<WorkoutDto> = moshi.adapter(WorkoutDto::class.java, emptySet(), "workout")

    /**
     * Each list adapter is requested for a parameterized List type, so Moshi decodes the elements
     * with the adapter for that element class.
     */
    private val commentsAdapter: JsonAdapter<List<CommentDto>> = moshi.adapter<List<CommentDto>>(
        newParameterizedType(List::class.java, CommentDto::class.java),
        emptySet(),
        "comments",
    )

    private val workoutItemsAdapter: JsonAdapter<List<WorkoutItemDto>> = moshi.adapter<List<WorkoutItemDto>>(
        newParameterizedType(List::class.java, WorkoutItemDto::class.java),
        emptySet(),
        "workoutItems",
    )

    private val exercisesAdapter: JsonAdapter<List<ExerciseDto>> = moshi.adapter<List<ExerciseDto>>(
        newParameterizedType(List::class.java, ExerciseDto::class.java),
        emptySet(),
        "exercises",
    )

    private val usersAdapter: JsonAdapter<List<UserDto>> = moshi.adapter<List<UserDto>>(
        newParameterizedType(List::class.java, UserDto::class.java),
        emptySet(),
        "users",
    )

    private val imagesAdapter: JsonAdapter<List<ImageDto>> = moshi.adapter<List<ImageDto>>(
        newParameterizedType(List::class.java, ImageDto::class.java),
        emptySet(),
        "images",
    )

    @Volatile
    private var cachedConstructor: Constructor<SingleWorkoutResponse>? = null

    override fun fromJson(reader: JsonReader): SingleWorkoutResponse {
        var workout: WorkoutDto? = null
        var comments: List<CommentDto>? = null
        var workoutItems: List<WorkoutItemDto>? = null
        var exercises: List<ExerciseDto>? = null
        var users: List<UserDto>? = null
        var images: List<ImageDto>? = null
        // -1 has every bit set. Each list that is read clears its own bit, 1 through 5 in options
        // order. Bit 0, for workout, is never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped along with their values, so extra server
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails at once. A key that is missing simply leaves the
                    // variable null.
                    workout = workoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "workout",
                        "workout",
                        reader,
                    )
                }

                1 -> {
                    comments = commentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "comments",
                        "comments",
                        reader,
                    )
                    // -3 equals ~2, which clears bit 1. The later branches use -5, -9, -17 and -33
                    // to clear bits 2, 3, 4 and 5.
                    mask = mask and -3
                }

                2 -> {
                    workoutItems = workoutItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "workoutItems",
                        "workout_items",
                        reader,
                    )
                    mask = mask and -5
                }

                3 -> {
                    exercises = exercisesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "exercises",
                        "exercises",
                        reader,
                    )
                    mask = mask and -9
                }

                4 -> {
                    users = usersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "users",
                        "users",
                        reader,
                    )
                    mask = mask and -17
                }

                5 -> {
                    images = imagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "images",
                        "images",
                        reader,
                    )
                    mask = mask and -33
                }
            }
        }
        reader.endObject()
        // -63 equals -1 with bits 1 to 5 cleared, meaning all five lists were read and are
        // non-null, so the casts below hold. For example, if comments and users are missing, the
        // mask is -1 - 4 - 8 - 32 = -45.
        if (mask == -63) {
            return SingleWorkoutResponse(
                workout = workout ?: throw Util.missingProperty("workout", "workout", reader),
                comments = comments as List<CommentDto>,
                workoutItems = workoutItems as List<WorkoutItemDto>,
                exercises = exercises as List<ExerciseDto>,
                users = users as List<UserDto>,
                images = images as List<ImageDto>,
            )
        }
        // Kotlin's default-argument constructor takes the normal parameters plus an int mask and a
        // marker argument. For each bit still set, it substitutes that parameter's default for the
        // null passed here.
        val localConstructor = cachedConstructor
            ?: SingleWorkoutResponse::class.java.getDeclaredConstructor(
                WorkoutDto::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { cachedConstructor = it }
        return localConstructor.newInstance(
            workout ?: throw Util.missingProperty("workout", "workout", reader),
            comments,
            workoutItems,
            exercises,
            users,
            images,
            mask,
            null,
        )
    }

    /**
     * Writes all six keys in a fixed order under the same JSON names that fromJson reads. A null
     * value is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SingleWorkoutResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workout")
        workoutAdapter.toJson(writer, value.workout)
        writer.name("comments")
        commentsAdapter.toJson(writer, value.comments)
        writer.name("workout_items")
        workoutItemsAdapter.toJson(writer, value.workoutItems)
        writer.name("exercises")
        exercisesAdapter.toJson(writer, value.exercises)
        writer.name("users")
        usersAdapter.toJson(writer, value.users)
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SingleWorkoutResponse)"
}
