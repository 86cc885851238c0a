/*
 * Provides a single shared StubFactory for the text metric input. It pairs the
 * stub_text_metric_input layout with TextMetricInputBindingFactory, which getCreator returns as a
 * Function1.
 */
package app.assessment.metric;

import co.mellalin.client.R;
import kotlin.jvm.functions.Function1;
import app.ui.listeners.StubFactory;

public final class TextMetricInput implements StubFactory {
    public static final TextMetricInput INSTANCE;

    public static final TextMetricInputBindingFactory factory;

    @Override
    public final Function1 getCreator() { return factory; }

    @Override
    public final int getLayoutResId() {
        return R.layout.stub_text_metric_input;
    }

    static {
        TextMetricInput instance = new TextMetricInput();
        INSTANCE = instance;
        // Set after INSTANCE in the same static block, and never reassigned afterwards.
        factory = TextMetricInputBindingFactory.INSTANCE;
    }
}
