/*
 * Creates converters that share one Gson instance. Both methods wrap the given type in a type
 * token, ask the instance for an adapter, and pass both to a new converter: b_2 from a, which
 * writes JSON request bodies, and vl.a_2 from b.
 */
package vs;

import hl.i0_2;
import hl.o_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.types.m_2;
import app.types.n_2;
import app.types.u0_2;

public final class a_2 extends m_2 {
    public final o_2 a;

    public a_2(o_2 gson) {
        a = gson;
    }

    /**
     * c rejects null up front, so a missing instance fails when the factory is set up rather than
     * on the first conversion.
     */
    public static a_2 c(o_2 gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new a_2(gson);
    }

    @Override
    public final n_2 a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, u0_2 retrofit) {
        // The annotations and the retrofit argument are ignored; only the type decides which
        // adapter is used.
        ol.a_2 typeToken = new ol.a_2<>(type);
        o_2 gson = a;
        i0_2 adapter = gson.e(typeToken);
        return new b_2(gson, adapter);
    }

    @Override
    public final n_2 b(Type type, Annotation[] annotations, u0_2 retrofit) {
        ol.a_2 typeToken = new ol.a_2<>(type);
        o_2 gson = a;
        i0_2 adapter = gson.e(typeToken);
        return new vl.a_2(gson, adapter);
    }
}
