package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.profile.password.forgot.ForgottenPasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the ForgottenPasswordActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeForgottenPasswordActivityInjector.ForgottenPasswordActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeForgottenPasswordActivityInjector {
    private BarnabyActivityModule_ContributeForgottenPasswordActivityInjector() {
    }

    /**
     * The map key is the exact class ForgottenPasswordActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(ForgottenPasswordActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ForgottenPasswordActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface ForgottenPasswordActivitySubcomponent extends AndroidInjector<ForgottenPasswordActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ForgottenPasswordActivity> {
        }
    }
}
