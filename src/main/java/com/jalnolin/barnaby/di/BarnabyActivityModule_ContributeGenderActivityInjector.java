package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.onboarding.gender.GenderActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the GenderActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeGenderActivityInjector.GenderActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeGenderActivityInjector {
    private BarnabyActivityModule_ContributeGenderActivityInjector() {
    }

    /**
     * The map key is the exact class GenderActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(GenderActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GenderActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface GenderActivitySubcomponent extends AndroidInjector<GenderActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<GenderActivity> {
        }
    }
}
