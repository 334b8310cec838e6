/*
 * Lets dagger.android inject OfferDetailActivity: the subcomponent declared here performs its
 * member injection, and its builder is entered into the app's map of injector factories under the
 * activity's class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.offer.OfferDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributeOfferDetailActivityInjector.OfferDetailActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeOfferDetailActivityInjector {
    private BarnabyActivityModule_ContributeOfferDetailActivityInjector() {
    }

    /**
     * The ClassKey is the lookup key in that map, so a second binding for
     * OfferDetailActivity.class would be a duplicate key that Dagger rejects.
     */
    @Binds
    @IntoMap
    @ClassKey(OfferDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OfferDetailActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface OfferDetailActivitySubcomponent extends AndroidInjector<OfferDetailActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<OfferDetailActivity> {
        }
    }
}
