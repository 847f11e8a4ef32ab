/*
 * Provides a ViewModel that has no dependencies. Under Java class-loading rules, Holder creates
 * its instance only when first accessed, and that one instance is then reused.
 */
package app.di.storage;

import javax.inject.Provider;

/**
 * Each get returns a new BottomSheetSelectorVM; Holder keeps one shared, field-free provider.
 */
public final class BottomSheetSelectorVMProvider implements Provider<BottomSheetSelectorVM> {
    @Override
    public BottomSheetSelectorVM get() {
        return new BottomSheetSelectorVM();
    }

    public static final class Holder {
        public static final BottomSheetSelectorVMProvider instance = new BottomSheetSelectorVMProvider();
    }
}
