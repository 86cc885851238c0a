/*
 * Holds snack-bar events for a screen. post wraps a message and flag in a ShowSnackBarState and
 * sets it on events, whose mapped view is exposed as state; events starts out null.
 */
package app.coach;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.support.MapStateKt;

public final class ActionViewModel extends ViewModel {
    public final MutableLiveData<SnackBarState> events = new MutableLiveData<>(null);
    public final LiveData<SnackBarState> state;

    public ActionViewModel() {
        LiveData<SnackBarState> mapped = MapStateKt.mapState(this.events, MutableLiveData::new);
        this.state = mapped;
    }

    public final void post(String message, boolean flag) {
        ShowSnackBarState showSnackBarState = new ShowSnackBarState(message, flag);
        // LiveData.setValue has to be called on the main thread, so post has to be as well.
        this.events.setValue(showSnackBarState);
    }
}
