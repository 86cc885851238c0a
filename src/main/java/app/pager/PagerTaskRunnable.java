/*
 * A Runnable whose run method casts its target to a type chosen by actionType and passes the int
 * argument to a call on it. The constructors fix target and set actionType and argument, and those
 * two stay public and mutable until run reads them.
 */
package app.pager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import progress.ProgressReporter;

public final class PagerTaskRunnable implements Runnable {
    public int actionType;
    public final Object target;
    public int argument;

    /**
     * Mind the order: the first int is the argument and the second is the action type.
     */
    public PagerTaskRunnable(int i, int actionType, Object obj) {
        this.actionType = actionType;
        this.target = obj;
        this.argument = i;
    }

    // actionType selects how the target is cast and which call receives the argument.
    @Override
    public final void run() {
        Object obj = this.target;
        int i = actionType;
        switch (i) {
            case 0:
                ((RecyclerView) obj).l0(this.argument);
                return;
            case 1:
                ((SystemForegroundService) obj).J.cancel(this.argument);
                return;
            case 2:
                ((com.google.android.material.datepicker.o_2) obj).N.l0(this.argument);
                return;
            case 3:
                qi.c_2 receiver = (qi.c_2) obj;
                int value = this.argument;
                int[] values = qi.c_2.o0;
                receiver.h(value);
                return;
            // Any actionType other than 0 through 3, not only 4, lands here and casts the target
            // to ProgressReporter.
            default:
                ((ProgressReporter) obj).L.q(this.argument, 4);
                return;
        }
    }

    public PagerTaskRunnable(RecyclerView recyclerView, int i) {
        this.actionType = 0;
        this.argument = i;
        this.target = recyclerView;
    }

    public PagerTaskRunnable(ProgressReporter progressReporter) {
        this.actionType = 4;
        this.target = progressReporter;
        this.argument = -1;
    }

    /**
     * Delegates to the one-argument constructor, so argument stays -1 and the int parameter is not
     * stored.
     */
    public PagerTaskRunnable(ProgressReporter progressReporter, int i) {
        this(progressReporter);
        this.actionType = 4;
    }
}
