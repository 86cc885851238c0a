/*
 * j0_2 subclass that adds nothing and passes null to its parent constructor.
 */
package app.navigation;

import y6.j0_2;

public final class PlaceholderViewModel extends j0_2 {
    protected PlaceholderViewModel() {
        super(null);
    }
}
