package app.ui.habitlist

/** Marks the listeners that the habit lists hand their rows. */
interface HabitListListener
