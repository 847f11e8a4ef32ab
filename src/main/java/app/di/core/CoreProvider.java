package app.di.core;

/**
 * Each get returns a new CoreStore; Holder keeps one shared, field-free provider.
 */
public final class CoreProvider implements i.a.a<CoreStore> {
    @Override
    public CoreStore get() {
        return new CoreStore();
    }

    public static final class Holder {
        public static final CoreProvider instance = new CoreProvider();
    }
}
