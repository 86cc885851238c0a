/*
 * Routes the two drawable callbacks of b_2 to optional actions. Method a runs the success action
 * and method b runs the error action, and each is skipped when null. The constructor takes the
 * error action first.
 */
package image;

import android.graphics.drawable.Drawable;

import qn.NoArgFunction;

import w7.b_2;

public final class DrawableCallbacks extends b_2 {
    public final NoArgFunction errorAction;
    public final NoArgFunction successAction;

    public DrawableCallbacks(NoArgFunction error, NoArgFunction success) {
        this.errorAction = error;
        this.successAction = success;
    }

    @Override
    public final void a(Drawable value) {
        NoArgFunction success = successAction;
        if (success != null) {
            success.invoke();
        }
    }

    @Override
    public final void b(Drawable value) {
        NoArgFunction error = errorAction;
        if (error != null) {
            error.invoke();
        }
    }
}
