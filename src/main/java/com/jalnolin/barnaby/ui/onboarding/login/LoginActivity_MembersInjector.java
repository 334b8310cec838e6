/*
 * Fills the viewModelFactory field of an existing LoginActivity through Dagger's MembersInjector
 * interface. The field is assigned directly, so it must stay visible to this package.
 */
package com.jalnolin.barnaby.ui.onboarding.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginViewModel.Factory> viewModelFactoryProvider;

  public LoginActivity_MembersInjector(Provider<LoginViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginViewModel.Factory> viewModelFactoryProvider) {
    return new LoginActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The provider is asked for a factory on every call. Each injected activity gets whatever the
    // provider returns at that moment, and a null result is stored as is.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LoginActivity instance,
      LoginViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
