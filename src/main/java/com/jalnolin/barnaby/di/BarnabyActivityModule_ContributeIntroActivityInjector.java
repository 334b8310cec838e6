package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.intro.IntroActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the IntroActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeIntroActivityInjector.IntroActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeIntroActivityInjector {
    private BarnabyActivityModule_ContributeIntroActivityInjector() {
    }

    /**
     * The map key is the exact class IntroActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(IntroActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(IntroActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface IntroActivitySubcomponent extends AndroidInjector<IntroActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<IntroActivity> {
        }
    }
}
