/*
 * Wires the application's object graph. The constructor creates one factory per binding, passes
 * each the providers it depends on, and wraps most of them in DoubleCheck so that their first
 * get() result is cached and returned on every later call. Construction follows the dependency
 * chains. Context leads to the secured-prefs wrapper, then prefs storage, then the permission
 * prefs and checker. Prefs storage feeds the dev-menu repository, which feeds the URL provider and
 * the dev-menu checker. Context also leads to the cache database, its DAO and the two cache
 * storages. The shown factories only store their arguments when constructed, so objects are
 * created the first time a getter or setFactoryHolder reaches them.
 */
package app.di;

import javax.inject.Provider;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.obvera.rusapp.common.data.db.cache.CacheDb;

import app.base.di.BaseComponent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;

import app.cache.dao.CacheDao;
import app.devmenu.check.DevMenuChecker;
import app.network.url.UrlProvider;
import app.network.cache.storage.CacheStorageApi;
import app.network.cache.storage.CacheStorageWithOwnerApi;
import app.prefs.PrefsMarker;
import app.prefs.PrefsProvider;
import app.di.factory.ViewModelFactoryHolder;
import app.di.placeholder.AppModule;
import app.di.placeholder.ApplicationFactory;
import app.di.placeholder.CacheDaoFactory;
import app.di.placeholder.CacheDbFactory;
import app.di.placeholder.CacheStorageWithOwnerFactory;
import app.di.placeholder.CacheModule;
import app.di.placeholder.CacheStorageFactory;
import app.di.placeholder.DevMenuInteractorFactory;
import app.di.placeholder.DevMenuInteractorModule;
import app.di.placeholder.BaseUrlProviderFactory;
import app.di.placeholder.DevMenuRepositoryFactory;
import app.di.placeholder.DevMenuRepositoryModule;
import app.di.placeholder.GsonFactory;
import app.di.placeholder.NetworkModule;
import app.di.placeholder.OkHttpClientFactory;
import app.di.placeholder.PermissionsCheckerFactory;
import app.di.placeholder.PermissionsModule;
import app.di.placeholder.PrefsModule;
import app.di.placeholder.PrefsStorageImplFactory;
import app.di.placeholder.SecuredPrefsFactory;
import app.di.placeholder.SecuredPrefsWrapperFactory;
import app.di.map.ViewModelFactoryImpl;
import app.di.map.ViewModelFactoryProvider;
import app.devmenu.repo.DevMenuRepository;
import app.di.util.InfoViewModel;
import app.di.util.InfoViewModelProvider;
import app.di.storage.BottomSheetSelectorVM;
import app.di.storage.BottomSheetSelectorVMProvider;
import app.di.core.CoreStore;
import app.di.core.CoreProvider;
import app.client.security.storage.prefs.secured.SecuredPrefsWrapper;

import okhttp3.OkHttpClient;

import java.util.Map;
import java.util.Objects;

/**
 * Builds every provider once in the constructor; the getters only call get() on a stored provider
 * and return the result.
 */
public final class AppComponentImpl implements BaseComponent {
    /**
     * Holds the Application passed to the constructor; it is not DoubleCheck-wrapped because
     * InstanceFactory already returns that one instance.
     */
    public Provider<Application> applicationProvider;
    public Provider<Context> contextProvider;
    public Provider<SecuredPrefsWrapper> securedPrefsWrapperProvider;
    public Provider<PrefsProvider> prefsStorageProvider;
    public Provider<PrefsMarker> permissionsPrefsProvider;
    public Provider<Object> permissionsCheckerProvider;
    public Provider<Gson> gsonProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<DevMenuRepository> devMenuRepositoryProvider;
    public Provider<UrlProvider> urlProviderProvider;
    public Provider<CacheDb> cacheDbProvider;
    public Provider<CacheDao> cacheDaoProvider;
    public Provider<CacheStorageApi> cacheStorageProvider;
    public Provider<CacheStorageWithOwnerApi> cacheStorageWithOwnerProvider;
    public Provider<DevMenuChecker> devMenuInteractorProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoriesProvider;
    /**
     * Holds the unwrapped factory provider; viewModelFactory is the cached provider over it, and
     * it is the one setFactoryHolder reads.
     */
    public Provider<ViewModelFactoryImpl> viewModelFactoryProvider;
    public Provider<ViewModelProvider.Factory> viewModelFactory;

    /**
     * Every provider field is assigned here and nowhere else. Each step may only use fields or
     * locals already assigned above it, because a provider read before its assignment is still
     * null and would be captured as null by the factory that receives it.
     */
    public AppComponentImpl(AppModule appModule, PrefsModule prefsModule, PermissionsModule permissionsModule,
            DevMenuRepositoryModule devMenuRepositoryModule, NetworkModule networkModule, CacheModule cacheModule,
            DevMenuInteractorModule devMenuInteractorModule, Application application, AppComponentBuilder builder) {
        // Fails with the message "instance cannot be null" before any provider is built if no
        // Application is given.
        Objects.requireNonNull(application, "instance cannot be null");
        Provider<Application> applicationInstance = InstanceFactory.create(application);
        applicationProvider = applicationInstance;
        Provider context = new ApplicationFactory(appModule, applicationInstance);
        // every binding below is scoped: wrap it in a double check unless it already is one
        if (!(context instanceof DoubleCheck)) {
            context = DoubleCheck.provider(context);
        }
        this.contextProvider = context;
        Provider securedPrefsWrapper = new SecuredPrefsWrapperFactory(prefsModule, context);
        if (!(securedPrefsWrapper instanceof DoubleCheck)) {
            securedPrefsWrapper = DoubleCheck.provider(securedPrefsWrapper);
        }
        securedPrefsWrapperProvider = securedPrefsWrapper;
        // Receives the wrapped context and the wrapped securedPrefsWrapper local, so every user of
        // those providers shares one Context and one wrapper instance.
        Provider prefsStorage = new SecuredPrefsFactory(prefsModule, this.contextProvider, securedPrefsWrapper);
        if (!(prefsStorage instanceof DoubleCheck)) {
            prefsStorage = DoubleCheck.provider(prefsStorage);
        }
        prefsStorageProvider = prefsStorage;
        // The permission prefs are layered over the same cached prefs storage that the dev-menu
        // repository uses later.
        Provider permissionsPrefs = new PrefsStorageImplFactory(permissionsModule, prefsStorage);
        if (!(permissionsPrefs instanceof DoubleCheck)) {
            permissionsPrefs = DoubleCheck.provider(permissionsPrefs);
        }
        permissionsPrefsProvider = permissionsPrefs;
        Provider permissionsChecker = new PermissionsCheckerFactory(permissionsModule, this.contextProvider,
                permissionsPrefs);
        permissionsCheckerProvider = !(permissionsChecker instanceof DoubleCheck) ? DoubleCheck.provider(permissionsChecker)
                : permissionsChecker;
        Provider gson = new GsonFactory(networkModule);
        gsonProvider = !(gson instanceof DoubleCheck) ? DoubleCheck.provider(gson) : gson;
        Provider okHttpClient = new OkHttpClientFactory(networkModule);
        okHttpClientProvider = !(okHttpClient instanceof DoubleCheck) ? DoubleCheck.provider(okHttpClient) : okHttpClient;
        // Uses the prefsStorageProvider field, which must already hold the wrapped prefs storage
        // assigned above.
        Provider devMenuRepository = new DevMenuRepositoryFactory(devMenuRepositoryModule, prefsStorageProvider);
        if (!(devMenuRepository instanceof DoubleCheck)) {
            devMenuRepository = DoubleCheck.provider(devMenuRepository);
        }
        devMenuRepositoryProvider = devMenuRepository;
        // This provider yields the UrlProvider that getUrlProvider returns.
        Provider urlProvider = new BaseUrlProviderFactory(networkModule, devMenuRepository);
        urlProviderProvider = !(urlProvider instanceof DoubleCheck) ? DoubleCheck.provider(urlProvider) : urlProvider;
        // Built on the cached context, so the Room database is created once, on the first get()
        // that reaches it.
        Provider cacheDb = new CacheDbFactory(cacheModule, this.contextProvider);
        if (!(cacheDb instanceof DoubleCheck)) {
            cacheDb = DoubleCheck.provider(cacheDb);
        }
        cacheDbProvider = cacheDb;
        // The DAO provider calls get() on the cached database provider, so every DAO request goes
        // through one database instance.
        Provider cacheDao = new CacheDaoFactory(cacheModule, cacheDb);
        if (!(cacheDao instanceof DoubleCheck)) {
            cacheDao = DoubleCheck.provider(cacheDao);
        }
        this.cacheDaoProvider = cacheDao;
        // The two cache storages are both given the wrapped cacheDaoProvider, so
        // they share one DAO provider.
        Provider cacheStorage = new CacheStorageFactory(cacheModule, cacheDao);
        cacheStorageProvider = !(cacheStorage instanceof DoubleCheck) ? DoubleCheck.provider(cacheStorage) : cacheStorage;
        Provider cacheStorageWithOwner = new CacheStorageWithOwnerFactory(cacheModule, this.cacheDaoProvider);
        cacheStorageWithOwnerProvider = !(cacheStorageWithOwner instanceof DoubleCheck) ? DoubleCheck.provider(cacheStorageWithOwner)
                : cacheStorageWithOwner;
        // Shares devMenuRepositoryProvider with the URL provider, so both see the same repository
        // instance.
        Provider devMenuChecker = new DevMenuInteractorFactory(devMenuInteractorModule, devMenuRepositoryProvider);
        devMenuInteractorProvider = !(devMenuChecker instanceof DoubleCheck) ? DoubleCheck.provider(devMenuChecker) : devMenuChecker;
        // Exactly three view-model classes are put in the map; a class not added here has no entry
        // in viewModelFactoriesProvider, which itself is not wrapped in a DoubleCheck.
        MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(3);
        mapBuilder.put(CoreStore.class, CoreProvider.Holder.instance);
        mapBuilder.put(BottomSheetSelectorVM.class, BottomSheetSelectorVMProvider.Holder.instance);
        mapBuilder.put(InfoViewModel.class, InfoViewModelProvider.Holder.instance);
        MapProviderFactory viewModelFactories = mapBuilder.build();
        viewModelFactoriesProvider = viewModelFactories;
        // The view-model factory is built over the map factory itself, not over a cached map.
        Provider viewModelFactoryFactory = new ViewModelFactoryProvider(viewModelFactories);
        this.viewModelFactoryProvider = viewModelFactoryFactory;
        viewModelFactory = !(viewModelFactoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(viewModelFactoryFactory)
                : viewModelFactoryFactory;
    }

    @Override
    public void setFactoryHolder(ViewModelFactoryHolder viewModelFactoryHolder) {
        // The first call creates the factory through ViewModelFactoryProvider; every later call,
        // for any holder, assigns that same cached instance.
        viewModelFactoryHolder.factory = this.viewModelFactory.get();
    }

    @Override
    public DevMenuChecker getDevMenuChecker() {
        // This getter and each one below returns the single instance cached by its DoubleCheck, so
        // repeated calls return the same object.
        return this.devMenuInteractorProvider.get();
    }

    @Override
    public UrlProvider getUrlProvider() {
        return this.urlProviderProvider.get();
    }

    @Override
    public Context getContext() {
        return this.contextProvider.get();
    }

    @Override
    public OkHttpClient getHttpClient() {
        return this.okHttpClientProvider.get();
    }

    @Override
    public Gson getGson() {
        return this.gsonProvider.get();
    }

    @Override
    public CacheStorageApi getCacheStore() {
        return this.cacheStorageProvider.get();
    }

    @Override
    public CacheStorageWithOwnerApi getCacheStorageWithOwner() {
        return this.cacheStorageWithOwnerProvider.get();
    }
}
