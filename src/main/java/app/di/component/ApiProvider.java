package app.di.component;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.obvera.rusapp.data.network.Api;

import java.util.Objects;

import app.network.url.UrlProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds a fresh client and Api proxy on every get. AppComponent wraps this provider in DoubleCheck.
 */
public final class ApiProvider implements Provider<Api> {

    public final AppComponentModule module;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<UrlProvider> apiConfigProvider;
    public final Provider<Gson> gsonProvider;

    public ApiProvider(
            AppComponentModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<UrlProvider> apiConfigProvider,
            Provider<Gson> gsonProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.gsonProvider = gsonProvider;
    }

    // Builds the Retrofit client with a Gson converter and creates the Api proxy
    @Override
    public Api get() {
        OkHttpClient okHttpClient = okHttpClientProvider.get();
        UrlProvider apiConfig = apiConfigProvider.get();
        Gson gson = gsonProvider.get();
        // module is only null-checked and has no effect on the result.
        Objects.requireNonNull(module);
        String baseUrlString = apiConfig.getUrl();
        // A null base URL throws here with "baseUrl == null".
        // The last path segment must be empty, which means the URL must end in "/". For example, a
        // path of /v1/ passes and /v1 throws.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrlString)
                .client(okHttpClient)
                .addConverterFactory(new n.g0.a.GsonConverterFactory(gson))
                .build();
        // Proxy.newProxyInstance accepts only interfaces, so this is checked before any proxy
        // work.
        // Api and every interface it extends must be free of type parameters
        return retrofit.create(Api.class);
    }
}
