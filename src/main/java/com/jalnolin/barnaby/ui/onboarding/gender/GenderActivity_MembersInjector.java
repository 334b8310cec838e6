/*
 * Injects the GenderViewModel.Factory field of a GenderActivity through Dagger's MembersInjector
 * contract. injectMembers pulls one factory from the stored provider and hands it to the static
 * injectViewModelFactory, which writes the field directly.
 */
package com.jalnolin.barnaby.ui.onboarding.gender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenderActivity_MembersInjector implements MembersInjector<GenderActivity> {
  private final Provider<GenderViewModel.Factory> viewModelFactoryProvider;

  public GenderActivity_MembersInjector(
      Provider<GenderViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GenderActivity> create(
      Provider<GenderViewModel.Factory> viewModelFactoryProvider) {
    return new GenderActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GenderActivity instance) {
    // A value is fetched per injected activity; whether two activities share one factory depends
    // on the provider's binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(GenderActivity instance,
      GenderViewModel.Factory viewModelFactory) {
    // Overwrites whatever the field held; the field must be visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
