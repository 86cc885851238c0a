/*
 * Pairs a callback with a position, both fixed at construction; it declares no methods of its own.
 */
package profile;

import com.google.android.material.datepicker.u_2;
import qn.k_2;

public final class HostContext implements u_2 {
    public final int position;
    public final k_2 callback;

    public HostContext(k_2 callback, int position) {
        this.position = position;
        this.callback = callback;
    }
}
