/*
 * Glide options subclass of gg.g_2 whose overrides call the base method and cast back to
 * TypedRequestOptions, so chained option calls keep this type. ImageRequestManager.s wraps any
 * other options in this class, and ImageRequestBuilder follows the same pattern for builders.
 */
package app.di;

public final class TypedRequestOptions extends gg.g_2 {
    @Override
    public final gg.a_2 A(
            final qf.r_2 resourceTransformation) {
        // Delegates to B with true instead of to super.A, the same call ImageRequestBuilder.A
        // makes.
        return (TypedRequestOptions) super.B
                (resourceTransformation, true);
    }

    @Override
    public final gg.a_2 E() {
        return (TypedRequestOptions) super.E();
    }

    @Override
    public final TypedRequestOptions a(final gg.a_2 options) {
        // Applies the given options onto this instance through the base a; ImageRequestManager
        // relies on this to convert options of other kinds.
        return (TypedRequestOptions) super.a(options);
    }

    @Override
    public final Object clone() {
        // clone and e_3 share the base e_3 copy, so either one yields a TypedRequestOptions.
        return (TypedRequestOptions) super.e_3();
    }

    @Override
    public final gg.a_2 e_3() {
        return (TypedRequestOptions) super
                .e_3();
    }

    @Override
    public final gg.a_2 f(final Class class1) {
        return (TypedRequestOptions) super.f((Class) class1);
    }

    @Override
    public final gg.a_2 g(final sf.q_2 strategy) {
        return (TypedRequestOptions) super.g(strategy);
    }

    @Override
    public final gg.a_2 h(
            final zf.p_2 p_2) {
        return (TypedRequestOptions) super.h(p_2);
    }

    @Override
    public final gg.a_2 i(
            final int n) {
        return (TypedRequestOptions) super.i(n);
    }

    @Override
    public final gg.a_2 m() {
        // Sets Y to true and returns this without running super.m, the same as
        // ImageRequestBuilder.m.
        Y = true;
        return this;
    }

    @Override
    public final gg.a_2 n() {
        return (TypedRequestOptions) super.n();
    }

    @Override
    public final gg.a_2 o() {
        return (TypedRequestOptions) super.o();
    }

    @Override
    public final gg.a_2 p() {
        return (TypedRequestOptions) super.p();
    }

    @Override
    public final gg.a_2 r(final int n, final int n2) {
        return (TypedRequestOptions) super
                .r(n, n2);
    }

    @Override
    public final gg.a_2 s(
            final int n) {
        return (TypedRequestOptions) super.s(n);
    }

    @Override
    public final gg.a_2 t(final com.bumptech.glide.h_2 priority) {
        return (TypedRequestOptions) super.t(priority);
    }

    @Override
    public final gg.a_2 w(final qf.m_2 option, final zf.p_2 p_2) {
        return (TypedRequestOptions) super
                .w(option, p_2);
    }

    @Override
    public final TypedRequestOptions x(final jg.b_2 key) {
        return (TypedRequestOptions) super.x(key);
    }

    @Override
    public final gg.a_2 y(final boolean b) {
        return (TypedRequestOptions) super.y(b);
    }

    @Override
    public final gg.a_2 b() {
        return (TypedRequestOptions) super.b();
    }

    @Override
    public final gg.a_2 D(final qf.r_2[] resourceTransformationArray) {
        throw null;
    }
}
