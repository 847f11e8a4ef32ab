package n.g0.a;

import com.google.gson.Gson;

import g.c.d.p;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import k.i0;
import k.k0;

import n.b0;
import n.h_2;

/**
 * A converter factory that uses [Gson] for its serialization and
 * deserialization.
 */
public final class a extends h_2.a {


    public final Gson a;


    public a(Gson gson) {

        this.a = gson;
    }

    @Override
    public h_2<?, i0> a(Type type, Annotation[] annotations, Annotation[] methodAnnotations, b0 retrofit) {
        // The request converter looks up the adapter for the declared type on this Gson instance
        // and writes bodies with it.
        p adapter = this.a.c(new g.c.d.t.a<>(type));
        return new b<>(this.a, adapter);
    }

    @Override
    public h_2<k0, ?> b(Type type, Annotation[] annotations, b0 retrofit) {
        // Same lookup as above, used to read response bodies.
        p adapter = this.a.c(new g.c.d.t.a<>(type));
        return new c<>(this.a, adapter);
    }
}
