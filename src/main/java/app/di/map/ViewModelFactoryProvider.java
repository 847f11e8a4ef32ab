package app.di.map;

import f.o.b0;

import java.util.Map;

/**
 * Each get builds a new ViewModelFactoryImpl from whatever map the provider returns at that
 * moment.
 */
public final class ViewModelFactoryProvider implements i.a.a<ViewModelFactoryImpl> {

    public final i.a.a<Map<Class<? extends b0>, i.a.a<b0>>> mapProvider;

    public ViewModelFactoryProvider(i.a.a<Map<Class<? extends b0>, i.a.a<b0>>> mapProvider) {
        this.mapProvider = mapProvider;
    }

    @Override
    public ViewModelFactoryImpl get() {
        return new ViewModelFactoryImpl(mapProvider.get());
    }
}
