/*
 * Builds a new ViewModelFactoryImpl over the class-to-provider map, fetched from mapProvider on
 * each get; AppComponent wraps this in DoubleCheck so the factory is built only once.
 */
package app.di.map;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;

import java.util.Map;

public final class ViewModelFactoryProvider implements Provider<ViewModelFactoryImpl> {

    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider) {
        this.mapProvider = mapProvider;
    }

    @Override
    public ViewModelFactoryImpl get() {
        return new ViewModelFactoryImpl(mapProvider.get());
    }
}
