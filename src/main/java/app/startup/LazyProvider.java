/*
 * A Provider whose get builds one of three objects, chosen by kind. Kind 0 makes a PersistentStore
 * from a Context and an AppInstance's name, kind 1 passes a component factory wrapped with its
 * container to the container's f.i, and any other value makes a SettingsStore. The second
 * constructor fixes kind 2 and stores the string in arg1 and the context in arg2, which matches
 * the casts in the default branch.
 */
package app.startup;

import android.content.Context;

import androidx.appcompat.widget.r4_2;

import rk.ComponentRegistry;

import sk.SettingsStore;

import vk.Provider;

import zk.PersistentStore;

public final class LazyProvider implements Provider {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public LazyProvider(int i, Object obj, Object obj2) {
        this.kind = i;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        // The locals swap places with the fields: obj holds arg2 and obj2 holds arg1.
        Object obj = this.arg2;
        Object obj2 = this.arg1;
        switch (i) {
            case 0:
                AppInstance appInstance = (AppInstance) obj2;
                Context context = (Context) obj;
                String name = appInstance.getName();
                ComponentRegistry componentRegistry = (ComponentRegistry) appInstance.container.get(ComponentRegistry.class);
                return new PersistentStore(context, name);
            case 1:
                xj.i_2 componentFactory = (xj.i_2) obj2;
                xj.b_2 componentContainer = (xj.b_2) obj;
                return componentContainer.f.i(new r4_2(componentContainer, componentFactory));
            default:
                return new SettingsStore((Context) obj, (String) obj2);
        }
    }

    public LazyProvider(Context context, String str) {
        this.kind = 2;
        this.arg2 = context;
        this.arg1 = str;
    }
}
