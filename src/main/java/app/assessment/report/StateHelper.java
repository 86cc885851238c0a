package app.assessment.report;

import sources.StateSource;
import viewmodel.BaseViewModel;
import viewmodel.ScopeFlowSupplier;

/**
 * Supplies three contexts in one of three layouts; every accessor must check kind before casting
 * the matching field.
 */
public final class StateHelper extends StateSource {
    // Tells which constructor built this instance: 0 and 1 hold lazy values, 2 holds the contexts directly.
    public final int kind;
    public final Object ioContext;
    public final Object defaultContext;
    public final Object mainContext;

    /**
     * Kind 2 stores the contexts themselves, so the accessors return these fields without
     * unwrapping them.
     */
    public StateHelper() {
        this.kind = 2;
        this.ioContext = lq.o_2.a;
        this.defaultContext = gq.m0_2.b;
        this.mainContext = gq.m0_2.a;
    }

    public StateHelper(BaseViewModel baseViewModel) {
        dn.g_2 instance;
        dn.g_2 defaultProvider;
        ScopeFlowSupplier targetInterface;
        this.kind = 1;
        // Index 2 feeds ioContext, index 1 feeds defaultContext and index 0 feeds mainContext; the
        // other constructor uses the same mapping.
        targetInterface = new ScopeFlowSupplier(baseViewModel, 2);
        instance = rj.b_2.W0(targetInterface);
        this.ioContext = instance;
        targetInterface = new ScopeFlowSupplier(baseViewModel, 1);
        defaultProvider = rj.b_2.W0(targetInterface);
        this.defaultContext = defaultProvider;
        targetInterface = new ScopeFlowSupplier(baseViewModel, 0);
        instance = rj.b_2.W0(targetInterface);
        this.mainContext = instance;
    }

    public StateHelper(StateSource stateSource, JsonKind jsonKind) {
        dn.g_2 instance;
        dn.g_2 defaultProvider;
        SourceSupplier targetInterface;
        this.kind = 0;

        // Each supplier gets the same stateSource and jsonKind; only the index decides which
        // context it yields.
        targetInterface = new SourceSupplier(stateSource, jsonKind, 2);
        instance = rj.b_2.W0(targetInterface);
        this.ioContext = instance;
        targetInterface = new SourceSupplier(stateSource, jsonKind, 1);
        defaultProvider = rj.b_2.W0(targetInterface);
        this.defaultContext = defaultProvider;
        targetInterface = new SourceSupplier(stateSource, jsonKind, 0);
        instance = rj.b_2.W0(targetInterface);
        this.mainContext = instance;
    }

    @Override
    public final hn.h_2 fallbackSource() {
        // Kinds 0 and 1 store dn.g_2 wrappers read through getValue(); any other kind holds the
        // context directly.
        switch (this.kind) {
            case 0:
                return (hn.h_2) ((dn.g_2) this.ioContext).getValue();
            case 1:
                return (hn.h_2) ((dn.g_2) this.ioContext).getValue();
            default:
                return (hn.h_2) this.ioContext;
        }
    }

    @Override
    public final hn.h_2 primarySource() {
        // Reads mainContext.
        switch (this.kind) {
            case 0:
                return (hn.h_2) ((dn.g_2) this.mainContext).getValue();
            case 1:
                return (hn.h_2) ((dn.g_2) this.mainContext).getValue();
            default:
                return (hn.h_2) this.mainContext;
        }
    }

    @Override
    public final hn.h_2 secondarySource() {
        // Reads defaultContext.
        switch (this.kind) {
            case 0:
                return (hn.h_2) ((dn.g_2) this.defaultContext).getValue();
            case 1:
                return (hn.h_2) ((dn.g_2) this.defaultContext).getValue();
            default:
                return (hn.h_2) this.defaultContext;
        }
    }
}
