package state;

import androidx.recyclerview.widget.d2_2;

/**
 * Gives subclasses a no-argument constructor that always passes null to the superclass.
 */
public abstract class BaseState extends d2_2 {

    protected BaseState() {
        super(null);
    }
}
