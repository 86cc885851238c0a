/*
 * One Runnable that carries out many unrelated small jobs: kind picks the action and target is
 * cast to the type that action expects, so pairing a kind with the wrong target throws
 * ClassCastException when run. Instances are usually handed to a view or a queue to run later, as
 * CarouselLayoutListener does with kind 0. The actions range from UI follow-ups, such as
 * requesting layout or refreshing an end icon, to clearing old files and writing a queue to shared
 * preferences.
 */
package app.ui.carousel;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.g0_2;
import com.google.firebase.messaging.w_2;

import drag.DragHelper;

import endicon.EndIconDelegate;
import endicon.TapTracker;

import fileops.FileCleanup;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomStatusCallback;
import io.intercom.android.sdk.NexusWrapper;
import io.intercom.android.sdk.blocks.views.VideoPreviewView;
import io.sentry.android.core.AppLifecycleIntegration;
import io.sentry.android.core.q_2;
import io.sentry.m2_2;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

import support.SettleRunner;

import sync.BackgroundSync;

public final class CarouselTaskRunnable implements Runnable
{
    public final int kind;

    public final Object target;

    public CarouselTaskRunnable(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 10:
                NexusWrapper.b((NexusWrapper) this.target);
                return;
            case 11:
                ((IntercomStatusCallback) this.target).onSuccess();
                return;
            case 12:
                VideoPreviewView.a((VideoPreviewView) this.target);
                return;
            case 13:
                File directory = (File) this.target;
                ThreadLocal threadLocal = m2_2.a;
                File[] files = directory.listFiles();
                // listFiles returns null when the path is not a readable directory, and in that
                // case nothing is deleted.
                if (files != null)
                {
                    // delete entries older than five minutes
                    for (File file : files)
                    {
                        long lastModified = file.lastModified();
                        long toMillis = TimeUnit.MINUTES.toMillis(5L);
                        // The cutoff is m2_2.e minus 300000 ms. With e at 1000000, a file modified
                        // at 650000 is deleted, while one modified at 700000 or later is kept
                        // because the test is strictly less than.
                        if (lastModified < m2_2.e - toMillis)
                        {
                            FileCleanup.delete(file);
                        }
                    }
                }
                return;
            case 14:
                ((io.sentry.android.core.e_2) this.target).a.a.B();
                return;
            case 15:
                q_2 integration = (q_2) this.target;
                integration.g = integration.a(null, true);
                return;
            // Any kind not listed, including 1, lands here and treats target as an
            // AppLifecycleIntegration.
            default:
                ((AppLifecycleIntegration) this.target).h();
                return;
            case 3:
                ((EndIconDelegate) this.target).updateState(true);
                return;
            case 4:
                // isPopupShowing is read only once, so the dropdown state and wasPopupShowing both
                // record the same value.
                TapTracker tapTracker = (TapTracker) this.target;
                boolean popupShowing = tapTracker.autoCompleteView.isPopupShowing();
                tapTracker.setDropdownShowing(popupShowing);
                tapTracker.wasPopupShowing = popupShowing;
                return;
            case 5:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                textInputLayout.I.requestLayout();
                return;
            case 6:
                BackgroundSync backgroundSync = (BackgroundSync) this.target;
                Object lock = BackgroundSync.lock;
                backgroundSync.refresh(false);
                return;
            case 0:
                ((CarouselLayoutManager) this.target).s0();
                return;
            case 7:
                w_2 queue = (w_2) this.target;
                // The deque's lock is held while it is serialized, so a concurrent change cannot
                // alter it mid-write. Each entry is followed by the separator in d, so entries "a"
                // and "b" with separator "," are stored as "a,b,". commit writes to storage
                // synchronously before returning.
                synchronized (((ArrayDeque) queue.e))
                {
                    SharedPreferences.Editor editor = ((SharedPreferences) queue.b).edit();
                    String key = (String) queue.c;
                    StringBuilder builder = new StringBuilder();
                    for (String entry : (ArrayDeque<String>) queue.e)
                    {
                        builder.append(entry);
                        builder.append((String) queue.d);
                    }
                    editor.putString(key, builder.toString()).commit();
                    return;
                }
            case 8:
                g0_2 intentTask = (g0_2) this.target;
                // The log line names the action of the intent held in the target, and then b is
                // completed with a null result.
                Log.w("FirebaseMessaging", new StringBuffer()
                        .append("Service took too long to process intent: ")
                        .append(intentTask.a.getAction())
                        .append(" finishing.").toString()
                );
                intentTask.b.trySetResult(null);
                return;
            case 9:
                Intercom.a((Intercom) this.target);
                return;
            case 2:
                // settlePending is cleared first. If the drag helper is still settling, settling
                // continues toward targetState. Otherwise, when the behavior's h equals 2, y is
                // called with targetState. In any other case nothing more happens.
                SettleRunner settleRunner = (SettleRunner) this.target;
                settleRunner.settlePending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleRunner.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                if (dragHelper != null && dragHelper.isSettling())
                {
                    settleRunner.continueSettling(settleRunner.targetState);
                } else if (sideSheetBehavior.h == 2)
                {
                    sideSheetBehavior.y(settleRunner.targetState);
                }
        }
    }
}
