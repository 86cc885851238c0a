/*
 * Inflates the workout-timers layout and wraps its root and its two required child views in a
 * FragmentWorkoutTimersBinding. The object is itself a function of (LayoutInflater, ViewGroup?,
 * Boolean), so it can be passed wherever such an inflate function is expected. It looks up the tab
 * layout first and then the pager, and stops with an exception at the first view it cannot find.
 */
package app.timer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager2.widget.ViewPager2

import app.binding.FragmentWorkoutTimersBinding

import co.mellalin.client.R

import com.google.android.material.tabs.TabLayout

import androidx.viewbinding.ViewBindings

// Layout 'fragment_workout_timers.xml'
object WorkoutTimersBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentWorkoutTimersBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWorkoutTimersBinding {
        // Always inflates detached, so that attaching is decided only by the caller's flag just
        // below.
        val inflated = inflater.inflate(R.layout.fragment_workout_timers, parent, false)

        if (attachToParent) {
            // A true flag requires a non-null parent; with a null parent the !! throws before any
            // view lookup.
            parent!!.addView(inflated)
        }

        // Holds the ID of the view being looked up, so the error names the first one missing; for
        // example, a found tab layout and a missing pager reports timersViewPager2.
        var missingViewId = R.id.timersTabLayout

        val timersTabLayout = ViewBindings.findChildViewById<View>(inflated, R.id.timersTabLayout) as TabLayout?
        if (timersTabLayout != null) {
            missingViewId = R.id.timersViewPager2
            val timersViewPager2 = ViewBindings.findChildViewById<View>(inflated, R.id.timersViewPager2) as ViewPager2?
            if (timersViewPager2 != null) {
                // The layout root must be a LinearLayout for this cast to succeed.
                return FragmentWorkoutTimersBinding(inflated as LinearLayout, timersTabLayout, timersViewPager2)
            }
        }

        val resourceName = inflated.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
