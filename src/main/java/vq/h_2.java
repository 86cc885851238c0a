/*
 * Adds line breaks and indentation to output written through the superclass, tracking the nesting
 * depth in d. Method a raises the depth and sets the pending flag, l lowers the depth, and b
 * writes a newline plus one indent string per level.
 */
package vq;

public final class h_2 extends e_2 {
    public int d;
    public final uq.c_2 c;

    public h_2(o_2 writer, uq.c_2 json) {
        super(writer);
        c = json;
    }

    @Override
    public final void a() {
        b = true;
        d++;
    }

    // Starts a new line and repeats the configured indent once per nesting level.
    @Override
    public final void b() {
        b = false;
        h("\n");
        int depth = this.d;
        for (int i = 0; i < depth; i++) {
            h(c.a.g);
        }
    }

    @Override
    public final void c() {
        // Right after a, the pending flag swallows one line break; any later call breaks the line.
        if (b) {
            b = false;
        } else {
            b();
        }
    }

    @Override
    public final void k() {
        e(' ');
    }

    @Override
    public final void l() {
        d--;
    }
}
