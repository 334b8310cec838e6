/*
 * Registers AmbianceFragment for dagger.android injection: the nested subcomponent injects the
 * fragment, and its builder is added to the class-keyed factory map under AmbianceFragment.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.home.filter.ambiance.AmbianceFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FiltersFragmentsModule_ContributeAmbianceFragmentInjector$app_release.AmbianceFragmentSubcomponent.class)
public abstract class FiltersFragmentsModule_ContributeAmbianceFragmentInjector$app_release {
    private FiltersFragmentsModule_ContributeAmbianceFragmentInjector$app_release() {
    }

    /**
     * Binding the builder itself as the map value means the factory is the builder; its create
     * seeds the fragment and then builds the subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(AmbianceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AmbianceFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface AmbianceFragmentSubcomponent extends AndroidInjector<AmbianceFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AmbianceFragment> {
        }
    }
}
