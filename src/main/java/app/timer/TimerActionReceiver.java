/*
 * Broadcast receiver bound to one timer action code chosen at construction. On every broadcast it
 * acts on the TimerViewModel fetched from the service at that moment: 0 stops, 1 resets, 2 starts
 * and any other code pauses. Neither the intent nor the context is read, so each receiver instance
 * always performs the same action.
 */
package app.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.mellalin.client.timernotification.TimerForegroundService;

import app.ui.timer.Stopped;
import app.ui.timer.TimerViewModel;

public final class TimerActionReceiver extends BroadcastReceiver {
    public final int action;
    public final TimerForegroundService service;

    public TimerActionReceiver(TimerForegroundService service, int action) {
        this.action = action;
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.action) {
            case 0:
                TimerForegroundService this$0 = this.service;
                TimerViewModel viewModel = this$0.getTimerViewModel();
                // Unlike the other actions, this sets the state directly, to a Stopped value with
                // both fields zero, instead of calling a view model method.
                viewModel.state.setValue(new Stopped(0L, 0L));
                return;
            case 1:
                this.service.getTimerViewModel().reset();
                return;
            case 2:
                this.service.getTimerViewModel().start(null);
                return;
            default:
                this.service.getTimerViewModel().pause();
                return;
        }
    }
}
