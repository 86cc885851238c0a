/*
 * Stores a HabitTrackerFragment and a position, both set once in the constructor; the shown code
 * adds no behaviour of its own.
 */
package app.ui.habittracker;

import app.ui.habitlist.HabitListListener;
import co.mellalin.client.ui.habittracker.HabitTrackerFragment;

public final class HabitTrackerClickListener implements HabitListListener {
    public final int position;
    public final HabitTrackerFragment fragment;

    public HabitTrackerClickListener(HabitTrackerFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }
}
