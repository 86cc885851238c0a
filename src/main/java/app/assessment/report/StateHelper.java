/*
 * Supplies three coroutine contexts, read through fallbackSource (IO), secondarySource (Default)
 * and primarySource (Main), with io and background as shortcuts. The constructor chosen sets kind,
 * which decides how the fields hold them: kind 2 stores the Dispatchers themselves, kind 1 wraps
 * ScopeFlowSupplier results for a BaseViewModel in Lazy, and kind 0 wraps SourceSupplier results
 * built from a StateSource and an exception handler. Each accessor switches on kind to unwrap the
 * field accordingly.
 */
package app.assessment.report;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Dispatchers;
import sources.StateSource;
import viewmodel.BaseViewModel;
import viewmodel.ScopeFlowSupplier;

public final class StateHelper extends StateSource {
    // Tells which constructor built this instance: 0 and 1 hold lazy values, 2 holds the contexts directly.
    public final int kind;
    public final Object ioContext;
    public final Object defaultContext;
    public final Object mainContext;

    public StateHelper() {
        // Reads the dispatchers once here; the fields then hold them unwrapped, which is what the
        // default branch of each switch expects.
        this.kind = 2;
        this.ioContext = Dispatchers.getIO();
        this.defaultContext = Dispatchers.getDefault();
        this.mainContext = Dispatchers.getMain();
    }

    public StateHelper(BaseViewModel baseViewModel) {
        Lazy instance;
        Lazy defaultProvider;
        ScopeFlowSupplier targetInterface;
        this.kind = 1;
        // Index 2 fills ioContext, 1 fills defaultContext and 0 fills mainContext, the same
        // mapping as the other lazy constructor; swapping an index would hand out the wrong
        // context.
        targetInterface = new ScopeFlowSupplier(baseViewModel, 2);
        // LazyKt.lazy defers the supplier until the first getValue and, in its default
        // synchronized mode, runs it once and caches the result.
        instance = LazyKt.lazy(targetInterface);
        this.ioContext = instance;
        targetInterface = new ScopeFlowSupplier(baseViewModel, 1);
        defaultProvider = LazyKt.lazy(targetInterface);
        this.defaultContext = defaultProvider;
        targetInterface = new ScopeFlowSupplier(baseViewModel, 0);
        instance = LazyKt.lazy(targetInterface);
        this.mainContext = instance;
    }

    public StateHelper(StateSource stateSource, CoroutineExceptionHandler handler) {
        Lazy instance;
        Lazy defaultProvider;
        SourceSupplier targetInterface;
        this.kind = 0;

        // Each supplier gets the same stateSource and handler; only the index decides which
        // context it yields.
        targetInterface = new SourceSupplier(stateSource, handler, 2);
        instance = LazyKt.lazy(targetInterface);
        this.ioContext = instance;
        targetInterface = new SourceSupplier(stateSource, handler, 1);
        defaultProvider = LazyKt.lazy(targetInterface);
        this.defaultContext = defaultProvider;
        targetInterface = new SourceSupplier(stateSource, handler, 0);
        instance = LazyKt.lazy(targetInterface);
        this.mainContext = instance;
    }

    @Override
    public final CoroutineContext fallbackSource() {
        // Kinds 0 and 1 store Lazy wrappers read through getValue(); any other kind holds the
        // context directly.
        switch (this.kind) {
            // The stored type must agree with kind; a Lazy cast to a context, or the reverse,
            // fails with ClassCastException.
            case 0:
                return (CoroutineContext) ((Lazy) this.ioContext).getValue();
            case 1:
                return (CoroutineContext) ((Lazy) this.ioContext).getValue();
            default:
                return (CoroutineContext) this.ioContext;
        }
    }

    @Override
    public final CoroutineContext primarySource() {
        // Same dispatch as fallbackSource, applied to mainContext.
        switch (this.kind) {
            case 0:
                return (CoroutineContext) ((Lazy) this.mainContext).getValue();
            case 1:
                return (CoroutineContext) ((Lazy) this.mainContext).getValue();
            default:
                return (CoroutineContext) this.mainContext;
        }
    }

    @Override
    public final CoroutineContext secondarySource() {
        // Same dispatch again, applied to defaultContext.
        switch (this.kind) {
            case 0:
                return (CoroutineContext) ((Lazy) this.defaultContext).getValue();
            case 1:
                return (CoroutineContext) ((Lazy) this.defaultContext).getValue();
            default:
                return (CoroutineContext) this.defaultContext;
        }
    }

    /** The fallback (IO) context; for a view model's helper, with its handler. */
    public final CoroutineContext io() {
        return fallbackSource();
    }

    /** The secondary (Default) context; for a view model's helper, with its handler. */
    public final CoroutineContext background() {
        return secondarySource();
    }
}
