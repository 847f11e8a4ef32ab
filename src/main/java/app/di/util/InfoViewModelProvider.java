/*
 * Provider for InfoViewModel; the JVM initialises Holder, and so creates the shared instance, only
 * on its first use.
 */
package app.di.util;

import javax.inject.Provider;

/**
 * Each get returns a new InfoViewModel; Holder keeps one shared, field-free provider.
 */
public final class InfoViewModelProvider implements Provider<InfoViewModel> {

    @Override
    public InfoViewModel get() {
        return new InfoViewModel();
    }

    public static final class Holder {
        public static final InfoViewModelProvider instance = new InfoViewModelProvider();
    }
}
