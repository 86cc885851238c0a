/*
 * Holds a fragment manager and a position, both fixed at construction; the shown code adds no
 * behaviour beyond storing them.
 */
package app.countryselector;

import androidx.appcompat.widget.o3_2;
import androidx.fragment.app.f0_2;

public final class FragmentMenuItemListener implements o3_2 {
    public final int position;
    public final f0_2 fragmentManager;

    public FragmentMenuItemListener(f0_2 fragmentManager, int position) {
        this.position = position;
        this.fragmentManager = fragmentManager;
    }
}
