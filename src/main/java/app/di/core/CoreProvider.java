/*
 * Supplies a new CoreStore on each get; Holder keeps one shared provider instance, created when
 * Holder is first used.
 */
package app.di.core;

import javax.inject.Provider;

public final class CoreProvider implements Provider<CoreStore> {
    @Override
    public CoreStore get() {
        return new CoreStore();
    }

    public static final class Holder {
        public static final CoreProvider instance = new CoreProvider();
    }
}
