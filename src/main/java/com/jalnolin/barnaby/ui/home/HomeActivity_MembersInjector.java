/*
 * Fills a HomeActivity's viewModelFactory with a HomeViewModel.Factory and its fragmentInjector
 * with a DispatchingAndroidInjector for support-library Fragments. Each value is pulled from its
 * Provider during injectMembers, then written by a static helper that other code can also call
 * with an already-built value.
 */
package com.jalnolin.barnaby.ui.home;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomeViewModel.Factory> viewModelFactoryProvider;

  /**
   * Held as a Provider, so the DispatchingAndroidInjector is only obtained when injectMembers
   * runs, not when this class is constructed.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public HomeActivity_MembersInjector(Provider<HomeViewModel.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomeViewModel.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new HomeActivity_MembersInjector(viewModelFactoryProvider, fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Assigned after viewModelFactory, so if this provider throws, the activity keeps the factory
    // but gets no fragment injector.
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectViewModelFactory(HomeActivity instance,
      HomeViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFragmentInjector(HomeActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
