package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.venue.direction.DirectionActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the DirectionActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeDirectionActivityInjector.DirectionActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeDirectionActivityInjector {
    private BarnabyActivityModule_ContributeDirectionActivityInjector() {
    }

    /**
     * The map key is the exact class DirectionActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(DirectionActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DirectionActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface DirectionActivitySubcomponent extends AndroidInjector<DirectionActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DirectionActivity> {
        }
    }
}
