package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.onboarding.dob.DateOfBirthActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the DateOfBirthActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeDateOfBirthActivityInjector.DateOfBirthActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeDateOfBirthActivityInjector {
    private BarnabyActivityModule_ContributeDateOfBirthActivityInjector() {
    }

    /**
     * The map key is the exact class DateOfBirthActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(DateOfBirthActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DateOfBirthActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface DateOfBirthActivitySubcomponent extends AndroidInjector<DateOfBirthActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DateOfBirthActivity> {
        }
    }
}
