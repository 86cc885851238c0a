package app.image;

import sf.h0_2;

/**
 * A Key that maps a resource to a new one at the given size.
 */
public interface ResourceTransformation extends Key {
    h0_2 transform(com.bumptech.glide.f_2 context, h0_2 resource, int n, int n2);
}
