/*
 * Row holding a title and three lists. The fields keep the exact list objects passed in, so later
 * changes to the caller's lists show through here.
 */
package app.workout2;

import java.util.ArrayList;
import java.util.List;

public final class WorkoutDetailSuccess extends WorkoutDetailRow {
    public final List children;
    public final List descriptions;
    public final List items;
    public final String title;

    public WorkoutDetailSuccess(String title, ArrayList items, ArrayList children, List descriptions) {
        this.title = title;
        this.items = items;
        this.children = children;
        this.descriptions = descriptions;
    }
}
