package vs;

import app.compose.lambda.d1_2;

import dr.c0_2;
import dr.p0_2;

import g4.p_2;

import hl.i0_2;
import hl.o_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import pl.c_2;

import sr.i_2;

import app.types.n_2;

public final class b_2 implements n_2 {
    public static final c0_2 H;
    public final o_2 F;
    public final i0_2 G;

    static {
        // Reading the pattern makes sure its class is initialised before parsing.
        Pattern pattern = c0_2.d;
        // Built once and shared by every body this converter creates.
        H = d1_2.I("application/json; charset=UTF-8");
    }

    public b_2(o_2 gson, i0_2 adapter) {
        F = gson;
        G = adapter;
    }

    // Writes the value as UTF-8 JSON into a buffer and wraps the bytes in a request body.
    @Override
    public final Object h(Object value) throws IOException {
        i_2 buffer = new i_2();
        // UTF-8 here matches the charset named in H.
        OutputStreamWriter writer = new OutputStreamWriter(new p_2(buffer), StandardCharsets.UTF_8);
        c_2 jsonWriter = F.g(writer);
        G.write(jsonWriter, value);
        // Closed before buffer.e0() is read, so any characters the writer still holds must reach
        // the buffer first.
        jsonWriter.close();
        return p0_2.create(H, buffer.e0());
    }
}
