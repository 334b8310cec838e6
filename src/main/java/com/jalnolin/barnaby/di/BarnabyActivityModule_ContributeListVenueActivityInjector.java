package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the ListVenueActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeListVenueActivityInjector.ListVenueActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeListVenueActivityInjector {
    private BarnabyActivityModule_ContributeListVenueActivityInjector() {
    }

    /**
     * The map key is the exact class ListVenueActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(ListVenueActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ListVenueActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface ListVenueActivitySubcomponent extends AndroidInjector<ListVenueActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ListVenueActivity> {
        }
    }
}
