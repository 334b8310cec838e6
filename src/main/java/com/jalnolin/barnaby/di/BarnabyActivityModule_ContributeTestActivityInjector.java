package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.TestActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the TestActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeTestActivityInjector.TestActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeTestActivityInjector {
    private BarnabyActivityModule_ContributeTestActivityInjector() {
    }

    /**
     * The map key is the exact class TestActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(TestActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TestActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface TestActivitySubcomponent extends AndroidInjector<TestActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TestActivity> {
        }
    }
}
