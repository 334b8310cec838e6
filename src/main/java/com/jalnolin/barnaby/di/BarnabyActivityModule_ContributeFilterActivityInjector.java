package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.home.filter.FilterActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the FilterActivity subcomponent. The module itself is never created.
 * Its subcomponent installs FiltersFragmentsModule, so the activity's fragment injector covers
 * the four filter fragments.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeFilterActivityInjector.FilterActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeFilterActivityInjector {
    private BarnabyActivityModule_ContributeFilterActivityInjector() {
    }

    /**
     * The map key is the exact class FilterActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(FilterActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FilterActivitySubcomponent.Builder builder);

    @Subcomponent(modules = FiltersFragmentsModule.class)
    public interface FilterActivitySubcomponent extends AndroidInjector<FilterActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FilterActivity> {
        }
    }
}
