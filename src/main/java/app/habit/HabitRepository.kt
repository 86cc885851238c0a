package app.habit

import app.habit.model.HabitSections

/** The habit tracker's days, as the view model reads and saves them. */
interface HabitRepository {
    suspend fun postHabitTracking(date: String?, metrics: HashMap<String, Float?>, description: String?): HabitSections

    suspend fun postHabitTrackingForDate(date: String?, id: Int, metrics: HashMap<String, Float?>, description: String?): HabitSections

    suspend fun fetchHabitTrackingData(date: String): HabitSections
}
