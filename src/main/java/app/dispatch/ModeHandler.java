/*
 * Implements many callback interfaces in one class, with mode choosing the branch where a method
 * has several. apply has three modes: it concatenates blob rows from a cursor, serializes a
 * payload to UTF-8 JSON bytes, or encodes a messaging event with a Firebase object encoder. then
 * returns a fixed code from a Task. k clears the fields and collections of its argument and
 * notifies its observers. a replaces a target's latch and clears two flags. The remaining methods
 * return a constant, forward to their argument, or have empty bodies.
 */
package app.dispatch;

import android.database.Cursor;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentRegistrar;

import app.common.ListenerEvent;
import app.convert.Converter;
import app.core.ComponentSource;
import app.encoders.ObjectEncoder;
import app.events.MessagingEvent;
import app.json.JsonCodec;
import app.mapping.Mapper;
import app.reporting.Report;
import app.reporting.ReportListener;
import app.serial.PayloadSerializer;
import app.source.LoadData;
import app.source.LoadInfo;
import app.storage.StorageFunction;
import app.support.PayloadData;
import app.transform.ValueTransformer;

import io.intercom.android.sdk.state.State;
import io.intercom.android.sdk.store.Store;
import io.intercom.android.sdk.utilities.commons.TimeProvider;
import io.sentry.b1_2;
import io.sentry.c4_2;
import io.sentry.d2_2;
import io.sentry.f2_2;
import io.sentry.g2_2;
import io.sentry.i4_2;
import io.sentry.n0;
import io.sentry.o0;
import io.sentry.x1_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

// Shared handler whose behaviour is selected by mode.
public final class ModeHandler implements ListenerEvent, StorageFunction, ValueTransformer, Converter, Mapper, ReportListener, ComponentSource, Continuation, Store.Selector, TimeProvider, g2_2, b1_2, io.sentry.util.a_2, d2_2 {
    public final int mode;

    public ModeHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public void a(Object obj) {
        io.sentry.android.core.e0_2 target = (io.sentry.android.core.e0_2) obj;
        Charset charset = x1_2.i;
        // A fresh latch with count 1 replaces any earlier one, so anything waiting on it blocks
        // until one countDown; F and G are cleared with it.
        target.H = new CountDownLatch(1);
        target.F = false;
        target.G = false;
    }

    @Override
    public void invoke(Object obj) {
        // Every mode only casts the observer and calls getClass, throwing on null or a wrong type.
        switch (this.mode) {
            case 0:
                ((EventObserver) obj).getClass();
                return;
            case 1:
                ((EventObserver) obj).getClass();
                return;
            default:
                ((EventObserver) obj).getClass();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                // Concatenates the blobs of the first column of every row.
                Cursor cursor = (Cursor) obj;
                ArrayList arrayList = new ArrayList();
                int i = 0;
                // The first pass collects each blob and sums the lengths so the result is
                // allocated once; blobs of 3 and 5 bytes give an 8-byte array.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    arrayList.add(blob);
                    i += blob.length;
                }
                byte[] bArr = new byte[i];
                int i2 = 0;
                // The second pass copies blobs in row order, advancing the write offset i2 by each
                // blob's length.
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    byte[] bArr2 = (byte[]) arrayList.get(i3);
                    System.arraycopy(bArr2, 0, bArr, i2, bArr2.length);
                    i2 += bArr2.length;
                }
                return bArr;
            case 19:
                PayloadData payload = (PayloadData) obj;
                PayloadSerializer.INSTANCE.getClass();
                // Uses the default JSON codec and explicit UTF-8, so the bytes do not depend on
                // the platform charset.
                return JsonCodec.DEFAULT.encodeToString(payload).getBytes(Charset.forName("UTF-8"));
            default:
                // Every mode other than 0 and 19 reaches this branch.
                MessagingEvent event = (MessagingEvent) obj;
                event.getClass();
                ObjectEncoder encoder = com.google.firebase.messaging.q_2.a;
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(event, byteArrayOutputStream);
                    return byteArrayOutputStream.toByteArray();
                } catch (IOException unused) {
                    return byteArrayOutputStream.toByteArray();
                }
        }
    }

    @Override
    public void b(c4_2 c4_2Var) {
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public void onReport(Report report) {
    }

    @Override
    public List getComponents(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    @Override
    public Object h() {
        return null;
    }

    @Override
    public Object then(Task task) {
        // Mode 20 yields 403 and every other mode yields -1; the task itself is not read.
        switch (this.mode) {
            case 20:
                Object shared = com.google.firebase.messaging.j_2.c;
                return 403;
            default:
                Object sharedDefault = com.google.firebase.messaging.j_2.c;
                return -1;
        }
    }

    @Override
    public Object transform(Object obj) {
        return ((State) obj).programmaticCarouselState();
    }

    @Override
    public void k(n0 n0Var) {
        f2_2 scope = (f2_2) n0Var;
        // Clears a, d, e and collection f, then calls d() on g before the observers are told about
        // g.
        scope.a = null;
        scope.d = null;
        scope.e = null;
        scope.f.clear();
        i4_2 state = scope.g;
        state.d();
        // Notifies every cache observer of the reset state.
        for (o0 observer : scope.k.getScopeObservers()) {
            io.sentry.cache.e_2 cacheObserver = (io.sentry.cache.e_2) observer;
            cacheObserver.getClass();
            cacheObserver.b(new com.google.android.material.datepicker.d_2(23, cacheObserver, state));
        }
        scope.h.clear();
        scope.i.clear();
        scope.j.clear();
        scope.a();
        scope.q.clear();
    }

    /**
     * Keeps only mode, so a handler built here behaves like one built with the single-argument
     * constructor and the same mode.
     */
    public ModeHandler(HostContext hostContext, LoadInfo loadInfo, LoadData loadData, int mode) {
        this.mode = mode;
    }
}
