package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.onboarding.login.LoginActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the LoginActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeConnectActivityInjector.LoginActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeConnectActivityInjector {
    private BarnabyActivityModule_ContributeConnectActivityInjector() {
    }

    /**
     * The map key is the exact class LoginActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(LoginActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginActivity> {
        }
    }
}
