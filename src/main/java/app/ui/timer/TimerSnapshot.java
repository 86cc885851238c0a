/*
 * Parcelable root type for timer snapshots; it declares no members of its own.
 */
package app.ui.timer;

import android.os.Parcelable;

public abstract class TimerSnapshot implements Parcelable {}
