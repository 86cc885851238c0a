package exercisehistory

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of ExerciseHistoryFragment: the exercise to look up and the screen title. */
data class ExerciseHistoryFragmentArgs(
        val query: String,
        val title: String
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("query", query)
        putString("title", title)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExerciseHistoryFragmentArgs {
            bundle.classLoader = ExerciseHistoryFragmentArgs::class.java.classLoader
            val query = if (bundle.containsKey("query")) {
                bundle.getString("query") ?: throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
            }
            // The title defaults to the query, as the graph's argument does not say otherwise.
            val title = if (bundle.containsKey("title")) bundle.getString("title") ?: query else query
            return ExerciseHistoryFragmentArgs(query, title)
        }
    }
}
