/*
 * Applies several transformations in turn as one, feeding each result into the next. It writes
 * their digests in the same order, so the order is part of the key. Equality follows the list, so
 * two chains match only when they hold equal transformations in the same order.
 */
package app.image;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import sf.h0_2;

public final class TransformationChain implements ResourceTransformation {
    public final List transformations;

    public TransformationChain(ResourceTransformation... resourceTransformationArr) {
        // Arrays.asList wraps the caller's array without copying it.
        if (resourceTransformationArr.length != 0) {
            transformations = Arrays.asList(resourceTransformationArr);
        } else {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        Iterator iterator = transformations.iterator();

        while (iterator.hasNext()) {
            ((ResourceTransformation)iterator.next()).updateDigest(messageDigest);
        }

    }

    @Override
    public final h0_2 transform(com.bumptech.glide.f_2 context, h0_2 resource, int n, int n2) {
        Iterator iterator = transformations.iterator();
        h0_2 nextRemote;
        nextRemote = resource;

        while (iterator.hasNext()) {
            final ResourceTransformation resourceTransformation = (ResourceTransformation)iterator.next();
            h0_2 transform = resourceTransformation.transform(context, nextRemote, n, n2);
            // Calls a() on the previous intermediate only if it is neither the original input nor
            // the new output. For steps A then B on r: A yields r1 and r is left alone; B yields
            // r2 and r1.a() is called. If B had returned r1, no call is made.
            if (nextRemote != null && !nextRemote.equals(resource) && !nextRemote.equals(transform)) {
                nextRemote.a();
            }
            nextRemote = transform;
        }

        return nextRemote;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransformationChain) {
            final TransformationChain transformationChain = (TransformationChain)obj;
            return transformations.equals(transformationChain.transformations);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return transformations.hashCode();
    }
}
