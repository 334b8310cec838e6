/*
 * Injects a FilterActivity with its view-model factory and a DispatchingAndroidInjector, each
 * taken from a Dagger provider. injectMembers reads the factory provider first, then the fragment
 * injector provider. It assigns both through static setters that callers with ready values can
 * also use directly. The injector is typed for android.support.v4 Fragment, so it serves
 * support-library fragments rather than platform ones.
 */
package com.jalnolin.barnaby.ui.home.filter;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FilterActivity_MembersInjector implements MembersInjector<FilterActivity> {
  private final Provider<FilterViewModel.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public FilterActivity_MembersInjector(
      Provider<FilterViewModel.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<FilterActivity> create(
      Provider<FilterViewModel.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new FilterActivity_MembersInjector(viewModelFactoryProvider, fragmentInjectorProvider);
  }

  /**
   * Fetches fresh values from both providers on every call; nothing is held between calls.
   */
  @Override
  public void injectMembers(FilterActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectViewModelFactory(
      FilterActivity instance, FilterViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the field directly, so FilterActivity must not declare fragmentInjector private.
   */
  public static void injectFragmentInjector(
      FilterActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
