/*
 * Holds the workout list screen's views as constructor properties, with getRoot returning the
 * LinearLayout. @JvmField turns each property into a public field with no getter, so Java code
 * reads them the same way it reads the Java bindings' fields. emptyView comes as a ProfileBinding
 * with its own views inside it.
 */
package app.binding

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout

/** Binding of fragment_workout_list: the month switcher, the tabs, the list and its empty state. */
class WorkoutListBinding(
    @JvmField val root: LinearLayout,
    @JvmField val buttonArrowLeft: ImageButton,
    @JvmField val buttonArrowRight: ImageButton,
    @JvmField val containerDate: ConstraintLayout,
    @JvmField val emptyView: ProfileBinding,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val textMonth: TextView,
    @JvmField val workoutEmptyGroup: Group,
    @JvmField val workoutErrorText: TextView,
    @JvmField val workoutListTabs: TabLayout,
    @JvmField val workoutSwipeRefreshLayout: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): View = root
}
