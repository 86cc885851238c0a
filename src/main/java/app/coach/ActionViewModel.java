package app.coach;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.e2_2;

import app.di.DiModuleLambda;
import app.support.FragmentNavigationKt;

public final class ActionViewModel extends e2_2 {
    public final d1_2 events = new d1_2(null);
    public final b1_2 state;

    public ActionViewModel() {
        b1_2 mapped = FragmentNavigationKt.map(this.events, DiModuleLambda.messageViewModelProvider);
        this.state = mapped;
    }

    public final void post(String message, boolean flag) {
        // Each call builds a new state object, so posting the same message twice gives two
        // distinct values.
        ShowSnackBarState showSnackBarState = new ShowSnackBarState(message, flag);
        this.events.k(showSnackBarState);
    }
}
