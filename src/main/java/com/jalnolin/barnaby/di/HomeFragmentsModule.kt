/*
 * Contributes injectors for HomeActivity's explorer and profile pages. They are reachable only
 * through the fragment injector of HomeActivity's subcomponent, which installs this module.
 */
package com.jalnolin.barnaby.di

import com.jalnolin.barnaby.ui.home.explorer.ExplorerFragment
import com.jalnolin.barnaby.ui.home.profile.ProfileFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The two pages of HomeActivity.
 */
@Module
abstract class HomeFragmentsModule {

    @ContributesAndroidInjector
    abstract fun contributeExplorerFragmentInjector(): ExplorerFragment

    @ContributesAndroidInjector
    abstract fun contributeProfileFragmentInjector(): ProfileFragment
}
