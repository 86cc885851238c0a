/*
 * A view holder that passes the task binding to its base class and also keeps it in source.
 */
package model;

import app.binding.HabitTrackerTaskBinding;

import coach.activity.ui.BaseViewHolder;

public final class DataHolder extends BaseViewHolder {

    public final HabitTrackerTaskBinding source;

    public DataHolder(HabitTrackerTaskBinding bing) {
        super(bing);
        source = bing;
    }
}
