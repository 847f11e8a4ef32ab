/*
 * Supplies CarouselStore; Holder is initialised, creating its single provider, only on first
 * access.
 */
package app.presentation;

import javax.inject.Provider;

import app.carousel.CarouselStore;

/**
 * Each get returns a new CarouselStore; Holder keeps one shared, field-free provider.
 */
public final class CarouselStoreFactory implements Provider<CarouselStore> {
    @Override
    public CarouselStore get() {
        return new CarouselStore();
    }

    public static final class Holder {
        public static final CarouselStoreFactory instance = new CarouselStoreFactory();
    }
}
