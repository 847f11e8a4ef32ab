/*
 * Chooses and builds the apps repository: when the dev menu checker reports the dev menu as
 * enabled, it returns a RemoteDataSource built from context and Gson, otherwise an AppsRepository
 * built from Gson, the Api and the four caches. All eight dependencies are fetched before the
 * choice, so the Api and every cache are created even for the branch that does not use them.
 * AppComponent wraps this provider in DoubleCheck, so the choice is made once.
 */
package app.di.component;

import javax.inject.Provider;

import android.content.Context;

import com.google.gson.Gson;
import com.obvera.rusapp.data.network.Api;

import java.util.Objects;

import app.devmenu.check.DevMenuChecker;
import app.cache.apps.AppsPageSource;
import app.cache.banners.BannersSource;
import app.cache.categories.CategoriesSource;
import app.cache.topcategories.TopCategoriesSource;
import app.remote.RemoteDataSource;
import apps.repository.AppsRepository;
import apps.repository.AppsRepositoryContract;

public final class AppsRepositoryProvider implements Provider<AppsRepositoryContract> {

    public final AppComponentModule module;
    public final Provider<Gson> gsonProvider;
    public final Provider<Api> apiProvider;
    public final Provider<BannersSource> bannersCacherProvider;
    public final Provider<CategoriesSource> categoriesProvider;
    public final Provider<TopCategoriesSource> topCategoriesProvider;
    public final Provider<DevMenuChecker> devMenuCheckerProvider;
    public final Provider<Context> contextProvider;
    public final Provider<AppsPageSource> appsCacherProvider;

    public AppsRepositoryProvider(
            AppComponentModule module,
            Provider<Gson> gsonProvider,
            Provider<Api> apiProvider,
            Provider<BannersSource> bannersCacherProvider,
            Provider<CategoriesSource> categoriesProvider,
            Provider<TopCategoriesSource> topCategoriesProvider,
            Provider<DevMenuChecker> devMenuCheckerProvider,
            Provider<Context> contextProvider,
            Provider<AppsPageSource> appsCacherProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.apiProvider = apiProvider;
        this.bannersCacherProvider = bannersCacherProvider;
        this.categoriesProvider = categoriesProvider;
        this.topCategoriesProvider = topCategoriesProvider;
        this.devMenuCheckerProvider = devMenuCheckerProvider;
        this.contextProvider = contextProvider;
        this.appsCacherProvider = appsCacherProvider;
    }

    @Override
    public AppsRepositoryContract get() {
        Gson gson = gsonProvider.get();
        // The Api is requested in both branches. Through AppComponent's wiring this runs the
        // Retrofit build, so a base URL that Retrofit rejects throws here even when the dev menu
        // is enabled.
        Api api = apiProvider.get();
        BannersSource bannersCacher = bannersCacherProvider.get();
        CategoriesSource categoriesCacher = categoriesProvider.get();
        TopCategoriesSource topCategoriesCacher = topCategoriesProvider.get();
        DevMenuChecker devMenuChecker = devMenuCheckerProvider.get();
        Context context = contextProvider.get();
        AppsPageSource appsCacher = appsCacherProvider.get();
        // A null module throws here, after all dependencies have already been obtained.
        Objects.requireNonNull(module);
        // The local repository is used when the dev menu checker says so, the network one otherwise
        return devMenuChecker.isDevMenuEnabled()
                ? new RemoteDataSource(context, gson)
                : new AppsRepository(gson, api, bannersCacher, categoriesCacher, topCategoriesCacher, appsCacher);
    }

}
