package app.addexercise

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemAddExercisesBinding

/** A library exercise's row; its clicks toggle the exercise's selection in adapter. */
class ExerciseViewHolder(val adapter: AddExerciseAdapter, val binding: ItemAddExercisesBinding) : RecyclerView.ViewHolder(binding.root)
