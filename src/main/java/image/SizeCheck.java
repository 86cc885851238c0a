/*
 * Declares a boolean check on a Size and a fixed-size flag, both implemented by
 * ConstantSizeResolver.
 */
package image;

import sizing.Size;

public interface SizeCheck {

    boolean checkSize(Size size);

    boolean isFixedSize();
}
