package app.di.util;

/**
 * Each get returns a new InfoViewModel; Holder keeps one shared, field-free provider.
 */
public final class NetworkProvider implements i.a.a<InfoViewModel> {

    @Override
    public InfoViewModel get() {
        return new InfoViewModel();
    }

    public static final class Holder {
        public static final NetworkProvider instance = new NetworkProvider();
    }
}
