package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.venue.map.MapActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the MapActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeMapActivityInjector.MapActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeMapActivityInjector {
    private BarnabyActivityModule_ContributeMapActivityInjector() {
    }

    /**
     * The map key is the exact class MapActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(MapActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MapActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface MapActivitySubcomponent extends AndroidInjector<MapActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MapActivity> {
        }
    }
}
