package app.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.obvera.rusapp.data.network.Api;

import f.o.b0;

import java.util.Map;
import java.util.Objects;

import app.devmenu.check.DevMenuChecker;
import app.network.url.UrlProvider;
import app.network.cache.storage.CacheStorageApi;
import app.network.cache.storage.CacheStorageWithOwnerApi;
import app.base.di.BaseComponent;
import app.di.factory.ViewModelFactoryHolder;
import app.di.map.ViewModelFactoryImpl;
import app.di.map.ViewModelFactoryProvider;
import app.cache.apps.AppsPageSource;
import app.cache.banners.BannersSource;
import app.cache.categories.CategoriesSource;
import app.cache.topcategories.TopCategoriesSource;
import apps.repository.AppsRepository2;
import apps.interactor.AppsInteractorContract;
import app.carousel.CarouselStore;
import app.presentation.CarouselStoreFactory;
import app.dashboard.DashboardVM;
import app.presentation.dashboard.DashboardVMFactory;
import app.presentation.appscategory.AppsFromCategoryViewModel;
import app.presentation.search.AppsFromCategoryViewModelFactory;
import app.search.filters.SearchFiltersVM;
import app.presentation.search.filters.SearchFiltersVMFactory;
import app.search.init.SearchVM;
import app.presentation.search.init.SearchVMFactory;

import k.c0;

/**
 * Wires the graph from module and baseComponent. The order of the constructor matters, because
 * each provider is built from providers created before it.
 */
public final class AppComponent implements Tag {
    public i.a.a<Gson> gsonProvider;
    public i.a.a<c0> okHttpClientProvider;
    public i.a.a<UrlProvider> apiConfigProvider;
    public i.a.a<Api> apiProvider;
    public i.a.a<CacheStorageApi> cacheStoreProvider;
    public i.a.a<BannersSource> bannersCacherProvider;
    public i.a.a<CategoriesSource> categoriesCacherProvider;
    public i.a.a<TopCategoriesSource> topCategoriesCacherProvider;
    public i.a.a<DevMenuChecker> devMenuCheckerProvider;
    public i.a.a<Context> contextProvider;
    public i.a.a<CacheStorageWithOwnerApi> cacheSettingsProvider;
    public i.a.a<AppsPageSource> appsCacherProvider;
    public i.a.a<AppsRepository2> appsRepositoryProvider;
    public i.a.a<AppsInteractorContract> appsInteractorProvider;
    public i.a.a<DashboardVM> dashboardVMProvider;
    public i.a.a<AppsFromCategoryViewModel> appsFromCategoryViewModelProvider;
    public i.a.a<SearchVM> searchVMProvider;
    public i.a.a<SearchFiltersVM> searchFiltersVMProvider;
    public i.a.a<Map<Class<? extends b0>, i.a.a<b0>>> viewModelMapProvider;
    public i.a.a<ViewModelFactoryImpl> viewModelFactoryProvider;
    public i.a.a<f.o.c0> factoryProvider;

    public AppComponent(Constants module, BaseComponent baseComponent, AppComponentBuilder builder) {
        // The BaseComponent-backed providers only hold the component, so nothing is fetched from
        // it until a dependent calls get.
        GsonProvider gson = new GsonProvider(baseComponent);
        this.gsonProvider = gson;
        HttpClientProvider okHttpClient = new HttpClientProvider(baseComponent);
        okHttpClientProvider = okHttpClient;
        ApiConfigProvider apiConfig = new ApiConfigProvider(baseComponent);
        apiConfigProvider = apiConfig;
        i.a.a apiFactory = new ApiProvider(module, okHttpClient, apiConfig, gson);
        Object uninitialized = h.a.b.c;
        // Scoped bindings are wrapped in h.a.b unless they already are one
        apiProvider = !(apiFactory instanceof h.a.b) ? new h.a.b(apiFactory) : apiFactory;
        CacheStoreProvider cacheStore = new CacheStoreProvider(baseComponent);
        cacheStoreProvider = cacheStore;
        i.a.a bannersFactory = new BannersCacherProvider(module, cacheStore);
        bannersCacherProvider = !(bannersFactory instanceof h.a.b) ? new h.a.b(bannersFactory) : bannersFactory;
        i.a.a categoriesFactory = new CategoriesCacheProvider(module, cacheStoreProvider);
        categoriesCacherProvider = !(categoriesFactory instanceof h.a.b) ? new h.a.b(categoriesFactory)
                : categoriesFactory;
        i.a.a topCategoriesFactory = new TopCategoriesCacherProvider(module, cacheStoreProvider);
        topCategoriesCacherProvider = !(topCategoriesFactory instanceof h.a.b) ? new h.a.b(topCategoriesFactory)
                : topCategoriesFactory;
        devMenuCheckerProvider = new DevMenuCheckerProvider(baseComponent);
        this.contextProvider = new ContextProvider(baseComponent);
        CacheSettingsProvider cacheSettings = new CacheSettingsProvider(baseComponent);
        cacheSettingsProvider = cacheSettings;
        // Despite its name, this provider builds the AppsPageCache stored in appsCacherProvider,
        // over the cache settings rather than the plain cache store.
        CategoriesCacherProvider appsCacherFactory = new CategoriesCacherProvider(module, cacheSettings);
        i.a.a appsCacher;
        // CategoriesCacherProvider is a final class that only implements i.a.a, so this test is
        // always false and the provider is always wrapped.
        if ((Object) appsCacherFactory instanceof h.a.b) {
            appsCacher = appsCacherFactory;
        } else {
            appsCacher = new h.a.b(appsCacherFactory);
        }
        appsCacherProvider = appsCacher;
        // The repository gets the wrapped providers built above, so it shares their wrapped
        // instances with the rest of this component.
        i.a.a repositoryFactory = new CacheRepositoryProvider(module, this.gsonProvider, apiProvider,
                bannersCacherProvider, categoriesCacherProvider, topCategoriesCacherProvider, devMenuCheckerProvider,
                this.contextProvider, appsCacher);
        if (!(repositoryFactory instanceof h.a.b)) {
            repositoryFactory = new h.a.b(repositoryFactory);
        }
        appsRepositoryProvider = repositoryFactory;
        // Despite its name, AppsRepositoryProvider builds the interactor from the wrapped
        // repository provider.
        i.a.a interactorFactory = new AppsRepositoryProvider(module, repositoryFactory);
        if (!(interactorFactory instanceof h.a.b)) {
            interactorFactory = new h.a.b(interactorFactory);
        }
        appsInteractorProvider = interactorFactory;
        // Unlike the bindings above, these four view-model providers are not wrapped in h.a.b. All
        // four read the same wrapped interactor provider.
        this.dashboardVMProvider = new DashboardVMFactory(interactorFactory);
        this.appsFromCategoryViewModelProvider = new AppsFromCategoryViewModelFactory(interactorFactory);
        this.searchVMProvider = new SearchVMFactory(interactorFactory);
        this.searchFiltersVMProvider = new SearchFiltersVMFactory(interactorFactory);
        // Sized for the five view-model entries put below.
        h.a.a.a_2 mapBuilder = new h.a.d.b<>(5, null);
        // CarouselStore uses the shared Holder instance, not a provider field of this component.
        CarouselStoreFactory carouselStoreFactory = CarouselStoreFactory.Holder.instance;
        mapBuilder.a.put(CarouselStore.class, carouselStoreFactory);
        // Each provider is null-checked before it enters the map, so a missing one fails
        // construction with "provider" instead of failing at lookup.
        Objects.requireNonNull(this.dashboardVMProvider, "provider");
        mapBuilder.a.put(DashboardVM.class, this.dashboardVMProvider);
        Objects.requireNonNull(this.appsFromCategoryViewModelProvider, "provider");
        mapBuilder.a.put(AppsFromCategoryViewModel.class, this.appsFromCategoryViewModelProvider);
        Objects.requireNonNull(this.searchVMProvider, "provider");
        mapBuilder.a.put(SearchVM.class, this.searchVMProvider);
        Objects.requireNonNull(this.searchFiltersVMProvider, "provider");
        mapBuilder.a.put(SearchFiltersVM.class, this.searchFiltersVMProvider);
        // The map is keyed by view-model class and holds providers, not instances.
        h.a.d mapFactory = new h.a.d(mapBuilder.a, null);
        viewModelMapProvider = mapFactory;
        // This must run after the map is complete. viewModelFactoryProvider keeps the unwrapped
        // provider, and factoryProvider holds the result of h.a.b.a over it.
        factoryProvider = h.a.b.a(viewModelFactoryProvider = new ViewModelFactoryProvider(mapFactory));
    }

    /**
     * Replaces the holder's factory with the one from factoryProvider. The constructor sets that
     * provider, so it is never null here.
     */
    public void inject(ViewModelFactoryHolder viewModelFactoryHolder) {
        viewModelFactoryHolder.factory = factoryProvider.get();
    }

    /**
     * Each nested provider forwards one BaseComponent getter. A null result throws at the first
     * get, not while the graph is wired.
     */
    public static class CacheSettingsProvider implements i.a.a {
        public final BaseComponent component;

        public CacheSettingsProvider(BaseComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            CacheStorageWithOwnerApi cacheSettings = component.getCacheSettings();
            Objects.requireNonNull(cacheSettings, "Cannot return null from a non-@Nullable component method");
            return cacheSettings;
        }
    }

    public static class ContextProvider implements i.a.a {
        public final BaseComponent component;

        public ContextProvider(BaseComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            Context context = component.getContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    public static class DevMenuCheckerProvider implements i.a.a {
        public final BaseComponent component;

        public DevMenuCheckerProvider(BaseComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            DevMenuChecker devMenuChecker = component.getDevMenuChecker();
            Objects.requireNonNull(devMenuChecker, "Cannot return null from a non-@Nullable component method");
            return devMenuChecker;
        }
    }

    public static class CacheStoreProvider implements i.a.a {
        public final BaseComponent component;

        public CacheStoreProvider(BaseComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            CacheStorageApi cacheStore = component.getCacheStore();
            Objects.requireNonNull(cacheStore, "Cannot return null from a non-@Nullable component method");
            return cacheStore;
        }
    }

    /**
     * The value comes from getResponseCacher, typed as UrlProvider, and is the source of the base
     * URL in ApiProvider.
     */
    public static class ApiConfigProvider implements i.a.a {
        public final BaseComponent component;

        public ApiConfigProvider(BaseComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            UrlProvider responseCacher = component.getResponseCacher();
            Objects.requireNonNull(responseCacher, "Cannot return null from a non-@Nullable component method");
            return responseCacher;
        }
    }

    public static class HttpClientProvider implements i.a.a {
        public final BaseComponent component;

        public HttpClientProvider(BaseComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            c0 httpClient = component.getHttpClient();
            Objects.requireNonNull(httpClient, "Cannot return null from a non-@Nullable component method");
            return httpClient;
        }
    }

    public static class GsonProvider implements i.a.a {
        public final BaseComponent component;

        public GsonProvider(BaseComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            Gson gson = component.getGson();
            Objects.requireNonNull(gson, "Cannot return null from a non-@Nullable component method");
            return gson;
        }
    }
}
