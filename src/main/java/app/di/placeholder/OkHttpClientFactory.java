package app.di.placeholder;

import java.util.concurrent.TimeUnit;

import k.c0;

public final class OkHttpClientFactory implements i.a.a {
    public final NetworkModule module;

    public OkHttpClientFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        NetworkModule module = this.module;
        if (module != null) {
            c0.a builder = new c0.a();
            // x, y and z each get 15 seconds; k.o0.c.b receives the name "timeout", the value and
            // the unit.
            TimeUnit timeUnit = TimeUnit.SECONDS;
            j.n.b.j_2.f(timeUnit, "unit");
            builder.x = k.o0.c.b("timeout", 15L, timeUnit);
            j.n.b.j_2.f(timeUnit, "unit");
            builder.y = k.o0.c.b("timeout", 15L, timeUnit);
            j.n.b.j_2.f(timeUnit, "unit");
            builder.z = k.o0.c.b("timeout", 15L, timeUnit);
            // The interceptor is added to builder.c_3 before c0 is built, so every client from
            // this factory carries it.
            PlatformHeaderInterceptor interceptor = new PlatformHeaderInterceptor();
            j.n.b.j_2.f(interceptor, "interceptor");
            builder.c_3.add(interceptor);
            return new c0(builder);
        }
        throw null;
    }
}
