/*
 * Generates a fragment subcomponent and an injector-map entry for each of the four filter tabs.
 * Because FilterActivity's subcomponent installs this module, these fragments can use bindings
 * from that activity subcomponent as well as from the application graph.
 */
package com.jalnolin.barnaby.di

import com.jalnolin.barnaby.ui.home.filter.ambiance.AmbianceFragment
import com.jalnolin.barnaby.ui.home.filter.budget.BudgetFragment
import com.jalnolin.barnaby.ui.home.filter.other.OtherFragment
import com.jalnolin.barnaby.ui.home.filter.type.TypeFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The four tabs of FilterActivity.
 */
@Module
abstract class FiltersFragmentsModule {

    /**
     * A filter fragment that is not listed in this module has no entry in the map, so it gets no
     * injector.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeTypeFragmentInjector(): TypeFragment

    @ContributesAndroidInjector
    internal abstract fun contributeBudgetFragmentInjector(): BudgetFragment

    @ContributesAndroidInjector
    internal abstract fun contributeAmbianceFragmentInjector(): AmbianceFragment

    @ContributesAndroidInjector
    internal abstract fun contributeOtherFragmentInjector(): OtherFragment
}
