/*
 * Registers ExplorerFragment for dagger.android injection: the subcomponent declared here injects
 * the fragment, and its builder is bound into the factory map under ExplorerFragment.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.home.explorer.ExplorerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = HomeFragmentsModule_ContributeExplorerFragmentInjector.ExplorerFragmentSubcomponent.class)
public abstract class HomeFragmentsModule_ContributeExplorerFragmentInjector {
    private HomeFragmentsModule_ContributeExplorerFragmentInjector() {
    }

    /**
     * IntoMap contributes one entry to the shared map, so no other binding may use
     * ExplorerFragment.class as its key.
     */
    @Binds
    @IntoMap
    @ClassKey(ExplorerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ExplorerFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ExplorerFragmentSubcomponent extends AndroidInjector<ExplorerFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ExplorerFragment> {
        }
    }
}
