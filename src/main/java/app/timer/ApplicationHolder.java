/*
 * TimerStateMapper implementation that only holds the Application passed to its constructor.
 */
package app.timer;

import android.app.Application;

import app.ui.timer.TimerStateMapper;

public final class ApplicationHolder implements TimerStateMapper {
    public final Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }
}
