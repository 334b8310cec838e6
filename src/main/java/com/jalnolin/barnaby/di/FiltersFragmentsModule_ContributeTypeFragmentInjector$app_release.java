/*
 * Wires TypeFragment into dagger.android injection by declaring its subcomponent and adding that
 * subcomponent's builder to the factory map keyed by TypeFragment.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.home.filter.type.TypeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FiltersFragmentsModule_ContributeTypeFragmentInjector$app_release.TypeFragmentSubcomponent.class)
public abstract class FiltersFragmentsModule_ContributeTypeFragmentInjector$app_release {
    private FiltersFragmentsModule_ContributeTypeFragmentInjector$app_release() {
    }

    @Binds
    @IntoMap
    @ClassKey(TypeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TypeFragmentSubcomponent.Builder builder);

    /**
     * Extending AndroidInjector gives one inject method for TypeFragment; the builder inherits
     * create, which seeds the fragment then builds the subcomponent.
     */
    @Subcomponent
    public interface TypeFragmentSubcomponent extends AndroidInjector<TypeFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TypeFragment> {
        }
    }
}
