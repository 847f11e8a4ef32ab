/*
 * Creates a lenient Gson and has no provider dependencies, only the module, which must be non-null
 * or get() ends in a NullPointerException from throw null. A new Gson is built on each call.
 */
package app.di.placeholder;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class GsonFactory implements Provider {
    public final NetworkModule module;

    public GsonFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        NetworkModule module = this.module;
        if (module != null) {
            // Every setting is GsonBuilder's default except lenient, which is on.
            Gson gson = new GsonBuilder().setLenient().create();
            Intrinsics.checkNotNullExpressionValue(gson, "GsonBuilder()\n        .s\u2026apters?\n        .create()");
            return gson;
        }
        throw null;
    }
}
