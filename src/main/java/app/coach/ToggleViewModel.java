package app.coach;

import androidx.lifecycle.d1_2;
import androidx.lifecycle.e2_2;

/**
 * Holds one boolean flag, which is false until the first setFlag call.
 */
public final class ToggleViewModel extends e2_2 {
    public final d1_2 flag;

    public ToggleViewModel() {
        d1_2 liveData = new d1_2();
        liveData.j(Boolean.valueOf(false));
        this.flag = liveData;
    }

    public final void setFlag(boolean value) {
        this.flag.j(value);
    }
}
