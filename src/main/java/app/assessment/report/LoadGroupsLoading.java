/*
 * Single shared MetricGroupsState instance with no fields of its own.
 */
package app.assessment.report;

public final class LoadGroupsLoading extends MetricGroupsState {
    public static final LoadGroupsLoading instance = new LoadGroupsLoading();
}
