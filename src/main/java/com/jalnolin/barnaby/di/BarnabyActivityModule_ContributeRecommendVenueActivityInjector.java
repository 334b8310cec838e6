/*
 * Hooks RecommendVenueActivity into dagger.android: a per-activity subcomponent performs member
 * injection, and its builder is bound into the map that a dispatching injector consults by the
 * activity's class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.venue.recommend.RecommendVenueActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributeRecommendVenueActivityInjector.RecommendVenueActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeRecommendVenueActivityInjector {
    private BarnabyActivityModule_ContributeRecommendVenueActivityInjector() {
    }

    /**
     * IntoMap with ClassKey adds one entry to the shared map; the key must differ from every other
     * contributed class key.
     */
    @Binds
    @IntoMap
    @ClassKey(RecommendVenueActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecommendVenueActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface RecommendVenueActivitySubcomponent extends AndroidInjector<RecommendVenueActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecommendVenueActivity> {
        }
    }
}
