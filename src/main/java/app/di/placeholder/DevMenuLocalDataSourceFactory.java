package app.di.placeholder;

import app.network.url.BaseUrlProvider;
import app.devmenu.repo.DevMenuRepository;

public final class DevMenuLocalDataSourceFactory implements i.a.a {
    public final i.a.a<DevMenuRepository> devMenuRepositoryProvider;
    public final NetworkModule module;

    public DevMenuLocalDataSourceFactory(NetworkModule module, i.a.a<DevMenuRepository> devMenuRepositoryProvider) {
        this.module = module;
        this.devMenuRepositoryProvider = devMenuRepositoryProvider;
    }

    /**
     * Returns a new BaseUrlProvider over the dev menu repository; the repository provider is asked
     * before the module check, and a null module throws NullPointerException.
     */
    @Override
    public Object get() {
        NetworkModule module = this.module;
        DevMenuRepository devMenuRepository = (DevMenuRepository) this.devMenuRepositoryProvider.get();
        if (module != null) {
            j.n.b.j_2.e(devMenuRepository, "devMenuRepository");
            return new BaseUrlProvider(devMenuRepository);
        }
        throw null;
    }
}
