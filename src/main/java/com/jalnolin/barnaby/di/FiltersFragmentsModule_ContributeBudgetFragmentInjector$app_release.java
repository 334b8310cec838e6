/*
 * Lets dagger.android inject BudgetFragment: a subcomponent declared here performs the fragment's
 * member injection, and its builder is contributed to the factory map keyed by
 * BudgetFragment.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.home.filter.budget.BudgetFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FiltersFragmentsModule_ContributeBudgetFragmentInjector$app_release.BudgetFragmentSubcomponent.class)
public abstract class FiltersFragmentsModule_ContributeBudgetFragmentInjector$app_release {
    private FiltersFragmentsModule_ContributeBudgetFragmentInjector$app_release() {
    }

    @Binds
    @IntoMap
    @ClassKey(BudgetFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BudgetFragmentSubcomponent.Builder builder);

    /**
     * Each subcomponent instance serves a single fragment, since the builder is seeded with that
     * fragment before build is called.
     */
    @Subcomponent
    public interface BudgetFragmentSubcomponent extends AndroidInjector<BudgetFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BudgetFragment> {
        }
    }
}
