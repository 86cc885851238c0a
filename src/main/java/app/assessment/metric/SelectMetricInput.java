/*
 * Provides a single shared StubFactory for the select metric input. getLayoutResId names the
 * stub_select_metric_input layout, and getCreator returns the shared
 * SelectMetricInputBindingFactory as a Function1.
 */
package app.assessment.metric;

import co.mellalin.client.R;
import kotlin.jvm.functions.Function1;
import app.ui.listeners.StubFactory;

// Stub factory for the select metric input layout
public final class SelectMetricInput implements StubFactory {

    public static final SelectMetricInput INSTANCE;

    public static final SelectMetricInputBindingFactory factory;

    @Override
    public final Function1 getCreator() { return factory; }

    @Override
    public final int getLayoutResId() { return R.layout.stub_select_metric_input; }

    static {
        SelectMetricInput instance = new SelectMetricInput();
        INSTANCE = instance;
        // Both statics are assigned once when the class loads and never change.
        factory = SelectMetricInputBindingFactory.INSTANCE;
    }
}
