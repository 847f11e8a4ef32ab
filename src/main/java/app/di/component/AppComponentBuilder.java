/*
 * Second step of component setup: build wraps the common BaseComponent and the AppComponentModule
 * singleton in AppComponent, so appComponent must be called first.
 */
package app.di.component;

/**
 * Collects the common component and builds the root component over it.
 */
public final class AppComponentBuilder {
    private app.base.di.BaseComponent baseComponent;

    public AppComponentBuilder appComponent(app.base.di.BaseComponent baseComponent) {
        this.baseComponent = baseComponent;
        return this;
    }

    public AppComponent build() {
        return new AppComponent(AppComponentModule.INSTANCE, baseComponent, this);
    }
}
