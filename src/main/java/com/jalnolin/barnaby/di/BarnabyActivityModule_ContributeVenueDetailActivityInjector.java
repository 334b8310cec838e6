/*
 * Declares the dagger.android subcomponent that injects VenueDetailActivity and binds its builder
 * into the factory map keyed by VenueDetailActivity.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributeVenueDetailActivityInjector.VenueDetailActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeVenueDetailActivityInjector {
    private BarnabyActivityModule_ContributeVenueDetailActivityInjector() {
    }

    /**
     * Binds exposes the builder as an AndroidInjector.Factory; Dagger can supply the builder
     * because the subcomponent is named in the module annotation above.
     */
    @Binds
    @IntoMap
    @ClassKey(VenueDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VenueDetailActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface VenueDetailActivitySubcomponent extends AndroidInjector<VenueDetailActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<VenueDetailActivity> {
        }
    }
}
