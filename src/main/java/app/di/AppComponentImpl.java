package app.di;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.obvera.rusapp.common.data.db.cache.CacheDb;

import f.o.b0;

import app.cache.dao.CacheDao;
import app.devmenu.check.DevMenuChecker;
import app.network.url.UrlProvider;
import app.network.cache.storage.CacheStorageApi;
import app.network.cache.storage.CacheStorageWithOwnerApi;
import app.prefs.PrefsMarker;
import app.prefs.PrefsProvider;
import app.di.factory.ViewModelFactoryHolder;
import app.client.common.core.di.module.AppModule;
import app.di.placeholder.ApplicationFactory;
import app.di.placeholder.CacheDaoFactory;
import app.di.placeholder.CacheDbFactory;
import app.di.placeholder.CacheLocalDataSourceFactory;
import app.client.common.core.di.module.CacheModule;
import app.di.placeholder.CacheRepositoryFactory;
import app.di.placeholder.DevMenuInteractorFactory;
import app.client.common.core.di.module.DevMenuInteractorModule;
import app.di.placeholder.DevMenuLocalDataSourceFactory;
import app.di.placeholder.DevMenuRepositoryFactory;
import app.client.common.core.di.module.DevMenuRepositoryModule;
import app.di.placeholder.GsonFactory;
import app.client.common.core.di.module.NetworkModule;
import app.di.placeholder.OkHttpClientFactory;
import app.di.placeholder.PermissionsCheckerFactory;
import app.client.common.core.di.module.PermissionsModule;
import app.client.common.core.di.module.PrefsModule;
import app.di.placeholder.PrefsStorageImplFactory;
import app.di.placeholder.SecuredPrefsFactory;
import app.di.placeholder.SecuredPrefsWrapperFactory;
import app.client.common.core.di.viewmodel.ViewModelFactory;
import app.di.map.ViewModelFactoryProvider;
import app.devmenu.repo.DevMenuRepository;
import app.di.util.InfoViewModel;
import app.client.common.core.ui.info.InfoViewModelFactory;
import app.di.storage.BottomSheetSelectorVM;
import app.client.common.core.ui.selector.BottomSheetSelectorVMFactory;
import app.di.core.CoreStore;
import app.client.common.core.ui.store.CoreStoreFactory;
import app.client.security.storage.prefs.secured.SecuredPrefsWrapper;

import k.c0;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Builds every provider once in the constructor; the getters only call get() on a stored provider
 * and cast the result.
 */
public final class AppComponentImpl implements AppComponent {
    public i.a.a<Application> applicationProvider;
    public i.a.a<Context> contextProvider;
    public i.a.a<SecuredPrefsWrapper> securedPrefsWrapperProvider;
    public i.a.a<PrefsProvider> prefsStorageProvider;
    public i.a.a<PrefsMarker> permissionsPrefsProvider;
    public i.a.a<Object> permissionsCheckerProvider;
    public i.a.a<Gson> gsonProvider;
    public i.a.a<c0> okHttpClientProvider;
    public i.a.a<DevMenuRepository> devMenuRepositoryProvider;
    public i.a.a<UrlProvider> devMenuLocalDataSourceProvider;
    public i.a.a<CacheDb> cacheDbProvider;
    public i.a.a<CacheDao> cacheDaoProvider;
    public i.a.a<CacheStorageApi> cacheRepositoryProvider;
    public i.a.a<CacheStorageWithOwnerApi> cacheLocalDataSourceProvider;
    public i.a.a<DevMenuChecker> devMenuInteractorProvider;
    public i.a.a<Map<Class<? extends b0>, i.a.a<b0>>> viewModelFactoriesProvider;
    public i.a.a<ViewModelFactory> viewModelFactoryProvider;
    public i.a.a<f.o.c0> viewModelFactory;

    /**
     * Order matters: each provider is created after the providers it takes, e.g. cacheDao needs
     * cacheDb, which needs contextProvider. A null application fails here at once with "instance
     * cannot be null" rather than later inside a get().
     */
    public AppComponentImpl(AppModule appModule, PrefsModule prefsModule, PermissionsModule permissionsModule,
            DevMenuRepositoryModule devMenuRepositoryModule, NetworkModule networkModule, CacheModule cacheModule,
            DevMenuInteractorModule devMenuInteractorModule, Application application, AppComponentBuilder builder) {
        Objects.requireNonNull(application, "instance cannot be null");
        h.a.c applicationInstance = new h.a.c(application);
        applicationProvider = applicationInstance;
        i.a.a context = new ApplicationFactory(appModule, applicationInstance);
        Object uninitialized = h.a.b.c;
        // every binding below is scoped: wrap it in a double check unless it already is one
        if (!(context instanceof h.a.b)) {
            context = new h.a.b(context);
        }
        this.contextProvider = context;
        // The wrapped provider is what SecuredPrefsFactory receives, so prefsStorage and the field
        // share one provider object.
        i.a.a securedPrefsWrapper = new SecuredPrefsWrapperFactory(prefsModule, context);
        if (!(securedPrefsWrapper instanceof h.a.b)) {
            securedPrefsWrapper = new h.a.b(securedPrefsWrapper);
        }
        securedPrefsWrapperProvider = securedPrefsWrapper;
        i.a.a prefsStorage = new SecuredPrefsFactory(prefsModule, this.contextProvider, securedPrefsWrapper);
        if (!(prefsStorage instanceof h.a.b)) {
            prefsStorage = new h.a.b(prefsStorage);
        }
        prefsStorageProvider = prefsStorage;
        i.a.a permissionsPrefs = new PrefsStorageImplFactory(permissionsModule, prefsStorage);
        if (!(permissionsPrefs instanceof h.a.b)) {
            permissionsPrefs = new h.a.b(permissionsPrefs);
        }
        permissionsPrefsProvider = permissionsPrefs;
        i.a.a permissionsChecker = new PermissionsCheckerFactory(permissionsModule, this.contextProvider,
                permissionsPrefs);
        permissionsCheckerProvider = !(permissionsChecker instanceof h.a.b) ? new h.a.b(permissionsChecker)
                : permissionsChecker;
        i.a.a gson = new GsonFactory(networkModule);
        gsonProvider = !(gson instanceof h.a.b) ? new h.a.b(gson) : gson;
        i.a.a okHttpClient = new OkHttpClientFactory(networkModule);
        okHttpClientProvider = !(okHttpClient instanceof h.a.b) ? new h.a.b(okHttpClient) : okHttpClient;
        // Takes prefsStorageProvider, the same wrapped provider that permissionsPrefs was built
        // from.
        i.a.a devMenuRepository = new DevMenuRepositoryFactory(devMenuRepositoryModule, prefsStorageProvider);
        if (!(devMenuRepository instanceof h.a.b)) {
            devMenuRepository = new h.a.b(devMenuRepository);
        }
        devMenuRepositoryProvider = devMenuRepository;
        // This provider yields the UrlProvider that getResponseCacher returns.
        i.a.a urlProvider = new DevMenuLocalDataSourceFactory(networkModule, devMenuRepository);
        devMenuLocalDataSourceProvider = !(urlProvider instanceof h.a.b) ? new h.a.b(urlProvider) : urlProvider;
        i.a.a cacheDb = new CacheDbFactory(cacheModule, this.contextProvider);
        if (!(cacheDb instanceof h.a.b)) {
            cacheDb = new h.a.b(cacheDb);
        }
        cacheDbProvider = cacheDb;
        i.a.a cacheDao = new CacheDaoFactory(cacheModule, cacheDb);
        if (!(cacheDao instanceof h.a.b)) {
            cacheDao = new h.a.b(cacheDao);
        }
        this.cacheDaoProvider = cacheDao;
        // The repository and the local data source are both given the wrapped cacheDaoProvider, so
        // they share one DAO provider.
        i.a.a cacheStorage = new CacheRepositoryFactory(cacheModule, cacheDao);
        cacheRepositoryProvider = !(cacheStorage instanceof h.a.b) ? new h.a.b(cacheStorage) : cacheStorage;
        i.a.a cacheStorageWithOwner = new CacheLocalDataSourceFactory(cacheModule, this.cacheDaoProvider);
        cacheLocalDataSourceProvider = !(cacheStorageWithOwner instanceof h.a.b) ? new h.a.b(cacheStorageWithOwner)
                : cacheStorageWithOwner;
        i.a.a devMenuChecker = new DevMenuInteractorFactory(devMenuInteractorModule, devMenuRepositoryProvider);
        devMenuInteractorProvider = !(devMenuChecker instanceof h.a.b) ? new h.a.b(devMenuChecker) : devMenuChecker;
        // Exactly three view-model classes are put in the map; a class not added here has no entry
        // in viewModelFactoriesProvider, which itself is not wrapped in h.a.b.
        h.a.a.a_2 mapBuilder = new h.a.d.b<>(3, null);
        CoreStoreFactory coreStoreFactory = CoreStoreFactory.InstanceHolder.INSTANCE;
        mapBuilder.a.put(CoreStore.class, coreStoreFactory);
        BottomSheetSelectorVMFactory bottomSheetSelectorFactory = BottomSheetSelectorVMFactory.InstanceHolder.INSTANCE;
        mapBuilder.a.put(BottomSheetSelectorVM.class, bottomSheetSelectorFactory);
        InfoViewModelFactory infoViewModelFactory = InfoViewModelFactory.InstanceHolder.INSTANCE;
        mapBuilder.a.put(InfoViewModel.class, infoViewModelFactory);
        LinkedHashMap factories = mapBuilder.a;
        h.a.d viewModelFactories = new h.a.d(factories, null);
        viewModelFactoriesProvider = viewModelFactories;
        // viewModelFactoryProvider keeps the unwrapped provider, while viewModelFactory holds the
        // wrapped one that setFactoryHolder reads.
        i.a.a viewModelFactoryFactory = new ViewModelFactoryProvider(viewModelFactories);
        this.viewModelFactoryProvider = viewModelFactoryFactory;
        viewModelFactory = !(viewModelFactoryFactory instanceof h.a.b) ? new h.a.b(viewModelFactoryFactory)
                : viewModelFactoryFactory;
    }

    /**
     * Writes into the field of the holder instead of returning a value; the holder must not be
     * null.
     */
    @Override
    public void setFactoryHolder(ViewModelFactoryHolder viewModelFactoryHolder) {
        viewModelFactoryHolder.viewModelFactory = this.viewModelFactory.get();
    }

    @Override
    public DevMenuChecker getDevMenuChecker() {
        return (DevMenuChecker) this.devMenuInteractorProvider.get();
    }

    @Override
    public UrlProvider getResponseCacher() {
        return (UrlProvider) this.devMenuLocalDataSourceProvider.get();
    }

    @Override
    public Context getContext() {
        return (Context) this.contextProvider.get();
    }

    @Override
    public c0 getHttpClient() {
        return (c0) this.okHttpClientProvider.get();
    }

    @Override
    public Gson getGson() {
        return (Gson) this.gsonProvider.get();
    }

    @Override
    public CacheStorageApi getCacheStore() {
        return (CacheStorageApi) this.cacheRepositoryProvider.get();
    }

    @Override
    public CacheStorageWithOwnerApi getCacheSettings() {
        return (CacheStorageWithOwnerApi) this.cacheLocalDataSourceProvider.get();
    }
}
