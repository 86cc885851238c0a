/*
 * Glide RequestBuilder subclass whose overrides delegate to the base implementation and cast the
 * result back to ImageRequestBuilder, so fluent chains keep the subclass type. Loading from a
 * File, a String or an of.a_2 model all goes through R. ImageRequestManager creates these builders
 * in its i method, and TypedRequestOptions applies the same pattern to options.
 */
package app.di;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public final class ImageRequestBuilder extends RequestBuilder {
    protected ImageRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final gg.a_2 A(
            final qf.r_2 resourceTransformation) {
        // Delegates to B with the flag set to true instead of to super.A, the same call
        // TypedRequestOptions.A makes.
        return (ImageRequestBuilder) B(resourceTransformation, true);
    }

    @Override
    public final gg.a_2 E() {

        // Each cast depends on the base method returning this builder or a copy of it; if a base
        // method returned another type, the cast would throw ClassCastException here.
        return (ImageRequestBuilder) super.E();
    }

    @Override
    public final RequestBuilder F(
            final gg.f_2 listener) {
        return (ImageRequestBuilder) super.F(listener);
    }

    @Override
    public final RequestBuilder G_2(final gg.a_2 options) {
        return (ImageRequestBuilder) super.G_2(options);
    }

    @Override
    public final RequestBuilder J(
            final RequestBuilder builder) {
        return (ImageRequestBuilder) super.J(builder);
    }

    @Override
    public final RequestBuilder M(
            final hb.a_2 target) {
        return (ImageRequestBuilder) super.M(target);
    }

    @Override
    public final RequestBuilder N(
            final ColorDrawable colorDrawable) {
        return (ImageRequestBuilder) super.N(colorDrawable);
    }

    @Override
    public final RequestBuilder O(final File file) {
        // The String and model overloads below also route through R, so a change to how a source
        // is set belongs in R alone.
        return (ImageRequestBuilder) this.R(file);
    }

    @Override
    public final RequestBuilder P(String string) {
        return (ImageRequestBuilder) this.R(string);
    }

    @Override
    public final RequestBuilder Q(of.a_2 model) {
        return (ImageRequestBuilder) this.R(model);
    }

    @Override
    public final RequestBuilder T(
            final RequestBuilder builder) {
        return (ImageRequestBuilder) super.T(builder);
    }

    @Override
    public final RequestBuilder U(
            final com.bumptech.glide.p_2 transition) {
        return (ImageRequestBuilder) super.U(transition);
    }

    @Override
    public final ImageRequestBuilder clone() {
        // e_3 returns this same clone, so both copying paths give an ImageRequestBuilder.
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public final gg.a_2 a(final gg.a_2 options) {
        // Unlike its neighbours, a delegates to super.G_2 instead of super.a, so a and G_2 apply
        // options the same way.
        return (ImageRequestBuilder) super.G_2(options);
    }

    @Override
    public final gg.a_2 e_3() {
        return clone();
    }

    @Override
    public final gg.a_2 f(final Class class1) {
        return (ImageRequestBuilder) super.f((Class) class1);
    }

    @Override
    public final gg.a_2 g(final sf.q_2 strategy) {
        return (ImageRequestBuilder) super.g(strategy);
    }

    @Override
    public final gg.a_2 h(
            final zf.p_2 p_2) {
        return (ImageRequestBuilder) super.h(p_2);
    }

    @Override
    public final gg.a_2 i(
            final int n) {
        return (ImageRequestBuilder) super.i(n);
    }

    @Override
    public final gg.a_2 j() {
        return (ImageRequestBuilder) super.j();
    }

    @Override
    public final gg.a_2 m() {
        // Sets Y to true and returns this without calling super.m, so the base m body never runs;
        // TypedRequestOptions.m does the same.
        Y = true;
        return this;
    }

    @Override
    public final gg.a_2 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public final gg.a_2 o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    public final gg.a_2 p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public final gg.a_2 r(final int n, final int n2) {
        return (ImageRequestBuilder) super.r(n, n2);
    }

    @Override
    public final gg.a_2 s(
            final int n) {
        return (ImageRequestBuilder) super.s(n);
    }

    @Override
    public final gg.a_2 t(final com.bumptech.glide.h_2 priority) {
        return (ImageRequestBuilder) super.t(priority);
    }

    @Override
    public final gg.a_2 w(final qf.m_2 option, final zf.p_2 p_2) {
        return (ImageRequestBuilder) super.w(option, p_2);
    }

    @Override
    public final gg.a_2 x(final jg.b_2 key) {
        return (ImageRequestBuilder) super.x(key);
    }

    @Override
    public final gg.a_2 y(final boolean b) {
        return (ImageRequestBuilder) super.y(b);
    }

    @Override
    public final gg.a_2 c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    public final gg.a_2 d() {
        return (ImageRequestBuilder) super.d();
    }
}
