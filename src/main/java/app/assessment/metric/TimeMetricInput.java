/*
 * Provides a single shared StubFactory for the time metric input. It pairs the
 * stub_time_metric_input layout with TimeMetricInputBindingFactory, which getCreator returns as a
 * Function1.
 */
package app.assessment.metric;

import co.mellalin.client.R;
import kotlin.jvm.functions.Function1;
import app.ui.listeners.StubFactory;

public final class TimeMetricInput implements StubFactory {
    public static final TimeMetricInput INSTANCE;
    public static final TimeMetricInputBindingFactory factory;

    @Override
    public final Function1 getCreator() {
        return factory;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.stub_time_metric_input;
    }

    static {
        TimeMetricInput instance = new TimeMetricInput();
        INSTANCE = instance;
        // Set after INSTANCE in the same static block, and never reassigned afterwards.
        factory = TimeMetricInputBindingFactory.INSTANCE;
    }
}
