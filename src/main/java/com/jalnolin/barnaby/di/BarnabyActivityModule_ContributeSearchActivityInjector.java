/*
 * Lets dagger.android inject SearchActivity by declaring a subcomponent for it and adding that
 * subcomponent's builder to the injector factory map under SearchActivity.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.home.search.SearchActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributeSearchActivityInjector.SearchActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeSearchActivityInjector {
    private BarnabyActivityModule_ContributeSearchActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(SearchActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
        /**
         * The builder needs no members of its own; create, seedInstance and build all come from
         * AndroidInjector.Builder, and create seeds the activity before building.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SearchActivity> {
        }
    }
}
