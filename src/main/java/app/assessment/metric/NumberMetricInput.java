/*
 * Provides a single shared StubFactory for the number metric input. It pairs the
 * stub_number_metric_input layout with NumberMetricInputBindingFactory, which getCreator returns
 * as a Function1.
 */
package app.assessment.metric;

import co.mellalin.client.R;
import kotlin.jvm.functions.Function1;
import app.ui.listeners.StubFactory;

public final class NumberMetricInput implements StubFactory {
    public static final NumberMetricInput INSTANCE;

    public static final NumberMetricInputBindingFactory factory;

    @Override
    public final Function1 getCreator() {
        return factory;
    }

    @Override
    public final int getLayoutResId() { return R.layout.stub_number_metric_input; }

    static {
        NumberMetricInput instance = new NumberMetricInput();
        INSTANCE = instance;
        // Assigned after INSTANCE in the same static block, so both are set before any caller can
        // reach getCreator.
        factory = NumberMetricInputBindingFactory.INSTANCE;
    }
}
