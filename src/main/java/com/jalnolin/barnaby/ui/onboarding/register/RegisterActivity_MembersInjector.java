/*
 * Sets RegisterActivity's viewModelFactory from a provider of RegisterViewModel.Factory through
 * Dagger's MembersInjector. The static injectViewModelFactory lets a caller supply a factory
 * directly and bypass the provider.
 */
package com.jalnolin.barnaby.ui.onboarding.register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterViewModel.Factory> viewModelFactoryProvider;

  public RegisterActivity_MembersInjector(
      Provider<RegisterViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterViewModel.Factory> viewModelFactoryProvider) {
    return new RegisterActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // The provider is asked once per injectMembers call, and a null result is written to the field
    // unchanged.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RegisterActivity instance,
      RegisterViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
