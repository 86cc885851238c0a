/*
 * Row holding a group id, its item list and descriptions, stored exactly as passed.
 */
package app.workout2;

import java.util.ArrayList;
import java.util.List;

public final class WorkoutGroupSuccess extends WorkoutDetailRow {
    public final long groupId;
    public final List items;
    public final List descriptions;

    public WorkoutGroupSuccess(ArrayList items, long groupId, List descriptions) {
        this.groupId = groupId;
        this.items = items;
        this.descriptions = descriptions;
    }
}
