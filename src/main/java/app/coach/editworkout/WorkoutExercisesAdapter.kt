/*
 * Shows a list of workout exercises in a RecyclerView, one row each with its label and name.
 * onCreateViewHolder inflates the row and ExerciseHolder finds both text views once.
 * onBindViewHolder then copies the exercise at the position into them.
 */
package app.coach.editworkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.workout.WorkoutExercise
import co.mellalin.client.R

/**
 * The workout editor's exercises, each under its label (A, B1, B2, ...): MultiTypeAdapter's kind 0,
 * moved here.
 */
class WorkoutExercisesAdapter(private val exercises: List<WorkoutExercise>) :
    RecyclerView.Adapter<WorkoutExercisesAdapter.ExerciseHolder>() {

    /**
     * A row layout without either id fails here, when the holder is created, because
     * findViewById's result is assigned to a non-null TextView.
     */
    class ExerciseHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.tvExerciseLabel)
        val name: TextView = view.findViewById(R.id.tvExerciseName)
    }

    override fun getItemCount(): Int = exercises.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseHolder =
        ExerciseHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coach_workout_exercise, parent, false))

    /**
     * position indexes exercises directly; getItemCount reports its size, so position stays in
     * range.
     */
    override fun onBindViewHolder(holder: ExerciseHolder, position: Int) {
        val exercise = exercises[position]
        holder.label.text = exercise.label
        holder.name.text = exercise.exerciseName
    }
}
