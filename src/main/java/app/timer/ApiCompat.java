/*
 * Static helpers that each wrap a single Android framework call: creating the timer's two
 * notification channels, registering the timer receiver, setting job constraints, and setting
 * autofill importance, color mode and text justification.
 */
package app.timer;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.StaticLayout;
import android.view.View;
import android.view.autofill.AutofillManager;

import co.mellalin.client.timernotification.TimerForegroundService;

public abstract class ApiCompat {
    public static AutofillManager.AutofillCallback asAutofillCallback(Object o) {
        return (AutofillManager.AutofillCallback) o;
    }

    /**
     * The channel ids "timerComplete" and "timer" are fixed here, so notifications must use these
     * same ids. The completion channel gets a higher importance value than the running-timer
     * channel, 4 against 2.
     */
    public static NotificationChannel createCompleteChannel(String channelName) {
        return new NotificationChannel("timerComplete", channelName, 4);
    }

    public static NotificationChannel createTimerChannel(String channelName) {
        return new NotificationChannel("timer", channelName, 2);
    }

    public static void enableAutofillImportance(View view) {
        view.setImportantForAutofill(1);
    }

    public static void registerTimerReceiver(TimerForegroundService timerForegroundService, TimerActionReceiver timerActionReceiver, IntentFilter intentFilter) {
        timerForegroundService.registerReceiver(timerActionReceiver, intentFilter, 2);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean b) {
        builder.setRequiresBatteryNotLow(b);
    }

    /**
     * Writes the field directly, so the Configuration passed in is itself changed.
     */
    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean b) {
        builder.setRequiresStorageNotLow(b);
    }
}
