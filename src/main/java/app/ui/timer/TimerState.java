/*
 * Parcelable timer state that exposes a duration and a base time in milliseconds.
 */
package app.ui.timer;

import android.os.Parcelable;

import org.joda.time.Duration;

public abstract class TimerState implements Parcelable
{
    public abstract Duration getDuration();

    public abstract long getBaseMillis();
}
