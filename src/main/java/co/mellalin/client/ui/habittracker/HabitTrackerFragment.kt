package co.mellalin.client.ui.habittracker

import app.binding.ScreenListBinding
import app.coach.BaseToolbarFragment
import app.ui.habittracker.HabitTrackerBindingInflater

/** Start screen of the habit tracker tab: the day's habit tasks and the completed ones. */
class HabitTrackerFragment : BaseToolbarFragment<ScreenListBinding>(HabitTrackerBindingInflater.instance)
