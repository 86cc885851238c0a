/*
 * Holds one boolean flag in LiveData, starting as false. setFlag replaces it through setValue, so
 * it has to be called on the main thread.
 */
package app.coach;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ToggleViewModel extends ViewModel {
    public final MutableLiveData<Boolean> flag;

    public ToggleViewModel() {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        liveData.setValue(Boolean.valueOf(false));
        this.flag = liveData;
    }

    public final void setFlag(boolean value) {
        this.flag.setValue(value);
    }
}
