/*
 * Fills the view-model factory field of an IntroActivity for Dagger. injectMembers pulls a value
 * from the stored provider on each call and passes it to the static injectViewModelFactory, which
 * writes the field directly.
 */
package com.jalnolin.barnaby.ui.intro;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<IntroViewModel.Factory> viewModelFactoryProvider;

  public IntroActivity_MembersInjector(Provider<IntroViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IntroActivity> create(
      Provider<IntroViewModel.Factory> viewModelFactoryProvider) {
    return new IntroActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    // get() runs on every injection, so whether activities share one factory depends on how the
    // provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(IntroActivity instance,
      IntroViewModel.Factory viewModelFactory) {
    // A plain field write, so the field must be reachable from this package and cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
