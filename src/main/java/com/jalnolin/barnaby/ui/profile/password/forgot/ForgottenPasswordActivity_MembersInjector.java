/*
 * Sets the viewModelFactory field of a ForgottenPasswordActivity. injectMembers takes a
 * ForgottenPasswordViewModel.Factory from the stored provider, a new request on each call, and
 * passes it to the static injectViewModelFactory, which callers can also use with a factory they
 * already hold.
 */
package com.jalnolin.barnaby.ui.profile.password.forgot;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgottenPasswordActivity_MembersInjector implements MembersInjector<ForgottenPasswordActivity> {
  /**
   * Not queried until injectMembers runs, so building this injector creates no factory.
   */
  private final Provider<ForgottenPasswordViewModel.Factory> viewModelFactoryProvider;

  public ForgottenPasswordActivity_MembersInjector(
      Provider<ForgottenPasswordViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ForgottenPasswordActivity> create(
      Provider<ForgottenPasswordViewModel.Factory> viewModelFactoryProvider) {
    return new ForgottenPasswordActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ForgottenPasswordActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ForgottenPasswordActivity instance,
      ForgottenPasswordViewModel.Factory viewModelFactory) {
    // Direct field write with no null check; the field must be reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
