/*
 * Registers PhoneNumberActivity for dagger.android injection by declaring a subcomponent that
 * injects it and contributing that subcomponent's builder to the injector factory map, keyed by
 * PhoneNumberActivity.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.onboarding.phone.PhoneNumberActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributePhoneActivityInjector.PhoneNumberActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributePhoneActivityInjector {
    /**
     * Private because the module is abstract and holds only declarations, so nothing instantiates
     * it.
     */
    private BarnabyActivityModule_ContributePhoneActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(PhoneNumberActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PhoneNumberActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface PhoneNumberActivitySubcomponent extends AndroidInjector<PhoneNumberActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PhoneNumberActivity> {
        }
    }
}
