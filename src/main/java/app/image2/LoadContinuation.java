/*
 * Carries loader, tracker, request, listener and bitmap fields for RealImageLoader.executeSuspend;
 * invokeSuspend stores the incoming result and calls that method again with itself.
 */
package app.image2;

import android.graphics.Bitmap;

import app.request.LifecycleTracker;

import app.request.l_2;

public final class LoadContinuation extends jn.c_2 {
    public RealImageLoader loader;
    public LifecycleTracker tracker;
    public l_2 request;
    public RequestListener listener;
    public Bitmap bitmap;
    public Object result;
    public int state;
    public final RealImageLoader owner;

    public LoadContinuation(RealImageLoader realImageLoader, hn.d_2 continuation) {
        super(continuation);
        this.owner = realImageLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of state is set first, and the other two arguments go in as null and 0.
        this.state |= Integer.MIN_VALUE;
        return RealImageLoader.executeSuspend(this.owner, null, 0, this);
    }
}
