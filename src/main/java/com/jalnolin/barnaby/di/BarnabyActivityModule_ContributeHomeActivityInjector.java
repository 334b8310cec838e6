package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.home.HomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the HomeActivity subcomponent. The module itself is never created.
 * Its subcomponent installs HomeFragmentsModule, so the activity's fragment injector covers
 * ExplorerFragment and ProfileFragment.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeHomeActivityInjector.HomeActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeHomeActivityInjector {
    private BarnabyActivityModule_ContributeHomeActivityInjector() {
    }

    /**
     * The map key is the exact class HomeActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(HomeActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeActivitySubcomponent.Builder builder);

    @Subcomponent(modules = HomeFragmentsModule.class)
    public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeActivity> {
        }
    }
}
