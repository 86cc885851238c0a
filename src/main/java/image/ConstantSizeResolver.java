/*
 * Answers size checks and item requests with one boolean fixed at construction, false by default.
 * Both size methods return that boolean. When it is true, getItems unwraps the payload before
 * reading its items. A null payload or null item collection yields an empty list.
 */
package image;

import en.EmptyList;

import go.Payload;

import lambdas.ItemsProvider;

import sizing.Size;

import java.util.Collection;

public final class ConstantSizeResolver implements SizeCheck, ItemsProvider {
    public final boolean constantValue;

    public ConstantSizeResolver(boolean status) {
        this.constantValue = status;
    }

    public ConstantSizeResolver() {
        constantValue = false;
    }

    @Override
    public Iterable getItems(Object flow) {
        Payload payload = (Payload) flow;
        // When set, the items are taken from the unwrapped payload instead.
        if (constantValue) {
            payload = payload != null ? payload.unwrap() : null;
        }
        Collection collection = payload != null ? payload.items() : null;
        return collection == null ? EmptyList.INSTANCE : (Iterable) collection;
    }

    @Override
    public boolean isFixedSize() {
        return constantValue;
    }

    @Override
    public boolean checkSize(Size it) {
        return constantValue;
    }
}
