/*
 * Declares the dagger.android subcomponent that injects OtherFragment and binds its builder into
 * the class-keyed injector factory map under OtherFragment.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.home.filter.other.OtherFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FiltersFragmentsModule_ContributeOtherFragmentInjector$app_release.OtherFragmentSubcomponent.class)
public abstract class FiltersFragmentsModule_ContributeOtherFragmentInjector$app_release {
    private FiltersFragmentsModule_ContributeOtherFragmentInjector$app_release() {
    }

    /**
     * The ClassKey must match the fragment's runtime class, because the map is looked up by that
     * class when the fragment asks to be injected.
     */
    @Binds
    @IntoMap
    @ClassKey(OtherFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OtherFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface OtherFragmentSubcomponent extends AndroidInjector<OtherFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<OtherFragment> {
        }
    }
}
