package app.di.placeholder;

import app.devmenu.check.DevMenuCheckerImpl;
import app.devmenu.repo.DevMenuRepository;

public final class DevMenuInteractorFactory implements i.a.a {
    public final i.a.a<DevMenuRepository> devMenuRepositoryProvider;
    public final DevMenuInteractorModule module;

    public DevMenuInteractorFactory(DevMenuInteractorModule module, i.a.a<DevMenuRepository> devMenuRepositoryProvider) {
        this.module = module;
        this.devMenuRepositoryProvider = devMenuRepositoryProvider;
    }

    /**
     * Returns a new DevMenuCheckerImpl over the repository; the repository provider is asked
     * before the module check, and a null module throws NullPointerException.
     */
    @Override
    public Object get() {
        DevMenuInteractorModule module = this.module;
        DevMenuRepository devMenuRepository = (DevMenuRepository) this.devMenuRepositoryProvider.get();
        if (module != null) {
            j.n.b.j_2.e(devMenuRepository, "devMenuRepository");
            return new DevMenuCheckerImpl(devMenuRepository);
        }
        throw null;
    }
}
