/*
 * Builds the app's dependency graph in one pass in the constructor, then hands out a view-model
 * factory through inject. Small adapter classes turn each base-component accessor into a provider,
 * and those providers feed the module-backed providers for Api, the caches, the repository and the
 * interactor. Each of these is wrapped in DoubleCheck, so every later get returns one shared
 * instance per component. Four view-model providers and a carousel-store provider go into a
 * class-keyed map, and the map backs the single ViewModelProvider.Factory. Each provider needs the
 * providers built before it, so the constructor's steps must keep their order, and it must finish
 * before inject is called.
 */
package app.di.component;

import javax.inject.Provider;

import android.content.Context;

import com.google.gson.Gson;
import com.obvera.rusapp.data.network.Api;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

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
import apps.repository.AppsRepositoryContract;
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

import okhttp3.OkHttpClient;

public final class AppComponent implements Tag {
    public Provider<Gson> gsonProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<UrlProvider> apiConfigProvider;
    /**
     * Wrapped in DoubleCheck, so ApiProvider.get, and with it the Retrofit build, runs only on the
     * first get. Every later get, including those made through the repository provider, returns
     * that same Api.
     */
    public Provider<Api> apiProvider;
    public Provider<CacheStorageApi> cacheStoreProvider;
    public Provider<BannersSource> bannersCacherProvider;
    public Provider<CategoriesSource> categoriesCacherProvider;
    public Provider<TopCategoriesSource> topCategoriesCacherProvider;
    public Provider<DevMenuChecker> devMenuCheckerProvider;
    public Provider<Context> contextProvider;
    public Provider<CacheStorageWithOwnerApi> cacheStorageWithOwnerProvider;
    public Provider<AppsPageSource> appsCacherProvider;
    public Provider<AppsRepositoryContract> appsRepositoryProvider;
    public Provider<AppsInteractorContract> appsInteractorProvider;
    public Provider<DashboardVM> dashboardVMProvider;
    public Provider<AppsFromCategoryViewModel> appsFromCategoryViewModelProvider;
    public Provider<SearchVM> searchVMProvider;
    public Provider<SearchFiltersVM> searchFiltersVMProvider;
    /**
     * The map's values are providers rather than view models, so creating an instance is left to
     * the provider each time a key is looked up.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactoryImpl> viewModelFactoryProvider;
    public Provider<ViewModelProvider.Factory> factoryProvider;

    /**
     * The base component is only stored by the adapters here and is read on each of their get
     * calls. A null base component therefore fails on the first get, not in this constructor.
     */
    public AppComponent(AppComponentModule module, BaseComponent baseComponent, AppComponentBuilder builder) {
        // None of the base-component adapters is wrapped, so each get on them calls the base
        // component's accessor again.
        GsonProvider gson = new GsonProvider(baseComponent);
        this.gsonProvider = gson;
        HttpClientProvider okHttpClient = new HttpClientProvider(baseComponent);
        okHttpClientProvider = okHttpClient;
        ApiConfigProvider apiConfig = new ApiConfigProvider(baseComponent);
        apiConfigProvider = apiConfig;
        // ApiProvider takes the local, unwrapped adapters, which are the same objects just stored
        // in the fields above.
        Provider apiFactory = new ApiProvider(module, okHttpClient, apiConfig, gson);
        // Scoped bindings are wrapped in a DoubleCheck unless they already are one
        apiProvider = !(apiFactory instanceof DoubleCheck) ? DoubleCheck.provider(apiFactory) : apiFactory;
        CacheStoreProvider cacheStore = new CacheStoreProvider(baseComponent);
        cacheStoreProvider = cacheStore;
        // The banners provider takes the local cacheStore while the two category providers below
        // read cacheStoreProvider. Both are the same object, so all three caches draw their
        // storage from the same adapter.
        Provider bannersFactory = new BannersCacherProvider(module, cacheStore);
        bannersCacherProvider = !(bannersFactory instanceof DoubleCheck) ? DoubleCheck.provider(bannersFactory) : bannersFactory;
        Provider categoriesFactory = new CategoriesCacheProvider(module, cacheStoreProvider);
        categoriesCacherProvider = !(categoriesFactory instanceof DoubleCheck) ? DoubleCheck.provider(categoriesFactory)
                : categoriesFactory;
        Provider topCategoriesFactory = new TopCategoriesCacherProvider(module, cacheStoreProvider);
        topCategoriesCacherProvider = !(topCategoriesFactory instanceof DoubleCheck) ? DoubleCheck.provider(topCategoriesFactory)
                : topCategoriesFactory;
        // The dev-menu checker and context adapters are left unwrapped, so each get asks the base
        // component again.
        devMenuCheckerProvider = new DevMenuCheckerProvider(baseComponent);
        this.contextProvider = new ContextProvider(baseComponent);
        CacheStorageWithOwnerProvider cacheStorageWithOwner = new CacheStorageWithOwnerProvider(baseComponent);
        cacheStorageWithOwnerProvider = cacheStorageWithOwner;
        // This provider builds the AppsPageCache stored in appsCacherProvider, over the owner-aware
        // cache storage rather than the plain cache store.
        AppsPageCacheProvider appsCacherFactory = new AppsPageCacheProvider(module, cacheStorageWithOwner);
        Provider appsCacher;
        // AppsPageCacheProvider is a final class that only implements Provider, so this test is
        // always false and the provider is always wrapped.
        if ((Object) appsCacherFactory instanceof DoubleCheck) {
            appsCacher = appsCacherFactory;
        } else {
            appsCacher = DoubleCheck.provider(appsCacherFactory);
        }
        appsCacherProvider = appsCacher;
        // The repository provider takes only wrapped providers for Api and the four caches
        // (appsCacher is the wrapped one). The repository therefore shares those single instances
        // with any other user of these fields.
        Provider repositoryFactory = new AppsRepositoryProvider(module, this.gsonProvider, apiProvider,
                bannersCacherProvider, categoriesCacherProvider, topCategoriesCacherProvider, devMenuCheckerProvider,
                this.contextProvider, appsCacher);
        // The local is reassigned so that the interactor below gets the wrapped provider. The
        // repository is then built once, and the dev-menu check inside AppsRepositoryProvider.get
        // runs only on that first call, so a later change in the checker does not swap
        // repositories.
        if (!(repositoryFactory instanceof DoubleCheck)) {
            repositoryFactory = DoubleCheck.provider(repositoryFactory);
        }
        appsRepositoryProvider = repositoryFactory;
        // AppsInteractorProvider builds the interactor from the wrapped
        // repository provider.
        Provider interactorFactory = new AppsInteractorProvider(module, repositoryFactory);
        if (!(interactorFactory instanceof DoubleCheck)) {
            interactorFactory = DoubleCheck.provider(interactorFactory);
        }
        appsInteractorProvider = interactorFactory;
        // Unlike the bindings above, these four view-model providers are not wrapped in a DoubleCheck. All
        // four read the same wrapped interactor provider.
        this.dashboardVMProvider = new DashboardVMFactory(interactorFactory);
        this.appsFromCategoryViewModelProvider = new AppsFromCategoryViewModelFactory(interactorFactory);
        this.searchVMProvider = new SearchVMFactory(interactorFactory);
        this.searchFiltersVMProvider = new SearchFiltersVMFactory(interactorFactory);
        // The builder is sized for the five entries put below: the carousel store and the four
        // view models.
        MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(5);
        // Unlike the other entries, this one uses the static Holder.instance rather than a
        // provider built in this constructor, so it does not go through the interactor provider.
        mapBuilder.put(CarouselStore.class, CarouselStoreFactory.Holder.instance);
        // The field was assigned a few lines above, so this check passes here; a null would throw
        // a NullPointerException with the message "provider" before the put.
        Objects.requireNonNull(this.dashboardVMProvider, "provider");
        mapBuilder.put(DashboardVM.class, this.dashboardVMProvider);
        Objects.requireNonNull(this.appsFromCategoryViewModelProvider, "provider");
        mapBuilder.put(AppsFromCategoryViewModel.class, this.appsFromCategoryViewModelProvider);
        Objects.requireNonNull(this.searchVMProvider, "provider");
        mapBuilder.put(SearchVM.class, this.searchVMProvider);
        Objects.requireNonNull(this.searchFiltersVMProvider, "provider");
        mapBuilder.put(SearchFiltersVM.class, this.searchFiltersVMProvider);
        // The map provider is complete only after all five puts, which is why the factory provider
        // below is built after this line.
        MapProviderFactory mapFactory = mapBuilder.build();
        viewModelMapProvider = mapFactory;
        // This must run after the map is complete. viewModelFactoryProvider keeps the unwrapped
        // provider, and factoryProvider holds the result of DoubleCheck.provider over it.
        factoryProvider = (Provider) DoubleCheck.provider(viewModelFactoryProvider = new ViewModelFactoryProvider(mapFactory));
    }

    /**
     * The first call makes the DoubleCheck build a ViewModelFactoryImpl over the map. Every later
     * call gives each holder that same factory instance. A null holder throws a
     * NullPointerException on the field write.
     */
    public void inject(ViewModelFactoryHolder viewModelFactoryHolder) {
        viewModelFactoryHolder.factory = factoryProvider.get();
    }

    /**
     * Each get forwards to the base component and keeps nothing, so the result is whatever the
     * accessor returns on that call.
     */
    public static class CacheStorageWithOwnerProvider implements Provider {
        public final BaseComponent component;

        public CacheStorageWithOwnerProvider(BaseComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            CacheStorageWithOwnerApi cacheStorageWithOwner = component.getCacheStorageWithOwner();
            // A null from the accessor is turned into a NullPointerException with this message
            // instead of being passed on to a consumer.
            Objects.requireNonNull(cacheStorageWithOwner, "Cannot return null from a non-@Nullable component method");
            return cacheStorageWithOwner;
        }
    }

    /**
     * Like the owner-aware storage adapter, this forwards to the base component on each get and
     * rejects a null context.
     */
    public static class ContextProvider implements Provider {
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

    /**
     * Read on each get, so the value used depends on when the repository provider first asks for
     * it.
     */
    public static class DevMenuCheckerProvider implements Provider {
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

    /**
     * Supplies the storage shared by the banners, categories and top-categories cache providers.
     */
    public static class CacheStoreProvider implements Provider {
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
     * The value comes from getUrlProvider, typed as UrlProvider, and is the source of the base
     * URL in ApiProvider.
     */
    public static class ApiConfigProvider implements Provider {
        public final BaseComponent component;

        public ApiConfigProvider(BaseComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            UrlProvider urlProvider = component.getUrlProvider();
            Objects.requireNonNull(urlProvider, "Cannot return null from a non-@Nullable component method");
            return urlProvider;
        }
    }

    /**
     * ApiProvider reads this on its single get, so only the client returned at that moment is used
     * by the Api.
     */
    public static class HttpClientProvider implements Provider {
        public final BaseComponent component;

        public HttpClientProvider(BaseComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            OkHttpClient httpClient = component.getHttpClient();
            Objects.requireNonNull(httpClient, "Cannot return null from a non-@Nullable component method");
            return httpClient;
        }
    }

    /**
     * Feeds both ApiProvider's converter and the repository provider, each asking the base
     * component on its own get.
     */
    public static class GsonProvider implements Provider {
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
