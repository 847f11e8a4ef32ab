package app.di.placeholder;

import javax.inject.Provider;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Provider {
    public final NetworkModule module;

    public OkHttpClientFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        NetworkModule module = this.module;
        if (module != null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The call, connect and read timeouts each get 15 seconds.
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.callTimeout(15L, timeUnit);
            builder.connectTimeout(15L, timeUnit);
            builder.readTimeout(15L, timeUnit);
            // The interceptor is added to the builder before the client is built, so every client
            // from this factory carries it.
            builder.addInterceptor(new PlatformHeaderInterceptor());
            return builder.build();
        }
        throw null;
    }
}
