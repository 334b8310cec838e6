package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.deeplink.DeepLinkActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the DeepLinkActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeDeepLinkActivityInjector.DeepLinkActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeDeepLinkActivityInjector {
    private BarnabyActivityModule_ContributeDeepLinkActivityInjector() {
    }

    /**
     * The map key is the exact class DeepLinkActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(DeepLinkActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeepLinkActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface DeepLinkActivitySubcomponent extends AndroidInjector<DeepLinkActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DeepLinkActivity> {
        }
    }
}
