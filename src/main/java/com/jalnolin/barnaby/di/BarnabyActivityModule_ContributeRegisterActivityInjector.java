/*
 * Declares the subcomponent that injects RegisterActivity and contributes its builder, as an
 * AndroidInjector.Factory, to the class-keyed map that dagger.android uses to find the matching
 * injector.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.onboarding.register.RegisterActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributeRegisterActivityInjector.RegisterActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeRegisterActivityInjector {
    private BarnabyActivityModule_ContributeRegisterActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(RegisterActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RegisterActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface RegisterActivitySubcomponent extends AndroidInjector<RegisterActivity> {
        /**
         * AndroidInjector.Builder's create takes the activity, seeds it into the subcomponent,
         * then builds it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RegisterActivity> {
        }
    }
}
