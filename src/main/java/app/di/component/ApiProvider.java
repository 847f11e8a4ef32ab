package app.di.component;

import com.google.gson.Gson;
import com.obvera.rusapp.data.network.Api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.network.url.UrlProvider;

import k.c0;
import k.y;

import n.a0;
import n.b0;
import n.s;
import n.w;

/**
 * Builds a fresh client and Api proxy on every get. AppComponent wraps this provider in h.a.b.
 */
public final class ApiProvider implements i.a.a<Api> {

    public final Constants module;
    public final i.a.a<c0> okHttpClientProvider;
    public final i.a.a<UrlProvider> apiConfigProvider;
    public final i.a.a<Gson> gsonProvider;

    public ApiProvider(
            Constants module,
            i.a.a<c0> okHttpClientProvider,
            i.a.a<UrlProvider> apiConfigProvider,
            i.a.a<Gson> gsonProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.gsonProvider = gsonProvider;
    }

    // Builds the Retrofit client with a Gson converter and creates the Api proxy
    @Override
    public Api get() {
        c0 okHttpClient = okHttpClientProvider.get();
        UrlProvider apiConfig = apiConfigProvider.get();
        Gson gson = gsonProvider.get();
        // module is only null-checked and has no effect on the result.
        Objects.requireNonNull(module);
        w platform = w.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        String baseUrlString = apiConfig.getBaseUrl();
        // A null base URL throws here with "baseUrl == null".
        Objects.requireNonNull(baseUrlString, "baseUrl == null");
        y.a urlBuilder = new y.a();
        urlBuilder.e(null, baseUrlString);
        y baseUrl = urlBuilder.b();
        List<String> pathSegments = baseUrl.g_4;
        // The last path segment must be empty, which means the URL must end in "/". For example, a
        // path of /v1/ passes and /v1 throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        converterFactories.add(new n.g0.a.a(gson));
        Executor callbackExecutor = platform.a();
        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        n.i_2 defaultCallAdapterFactory = new n.i_2(callbackExecutor);
        // With platform.a set there are two call adapters, n.g_2.a and then the default; otherwise
        // there is only the default.
        allCallAdapterFactories.addAll(platform.a
                ? Arrays.asList(new n.e_2.a[]{n.g_2.a, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory));
        // Capacity is the converters plus n.c plus the optional s.a: 1 + 1 + 1 = 3 when platform.a
        // is set, otherwise 2.
        ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        // n.c goes first, the Gson converter second, and s.a, when present, last.
        allConverterFactories.add(new n.c());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.a ? Collections.singletonList(s.a) : Collections.emptyList());
        b0 retrofit = new b0(okHttpClient, baseUrl, Collections.unmodifiableList(allConverterFactories),
                Collections.unmodifiableList(allCallAdapterFactories), callbackExecutor, false);
        // Proxy.newProxyInstance accepts only interfaces, so this is checked before any proxy
        // work.
        if (!Api.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Api and every interface it extends must be free of type parameters
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(Api.class);
        // Breadth-first over Api and all its super-interfaces. The first one with type parameters
        // throws.
        while (!deque.isEmpty()) {
            Class candidate = (Class) deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                // The "which is an interface of" suffix appears only when the offender is a
                // super-interface.
                if (candidate != Api.class) {
                    builder.append(" which is an interface of ");
                    builder.append(Api.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        // When retrofit.f is set, every non-static method is passed to retrofit.b up front.
        // Default methods are skipped when platform.a is set.
        if (retrofit.f) {
            w methodPlatform = w.c;
            for (Method method : Api.class.getDeclaredMethods()) {
                if (!(methodPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        // Every call on the returned Api is sent to the a0 handler built from retrofit and
        // Api.class.
        Object proxy = Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class},
                new a0(retrofit, Api.class));
        return (Api) proxy;
    }
}
