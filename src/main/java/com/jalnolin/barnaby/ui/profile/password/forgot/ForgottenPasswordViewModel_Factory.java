/*
 * Builds ForgottenPasswordViewModel objects that need only a WebserviceRepository. get passes the
 * stored provider to provideInstance, which resolves the repository and calls the constructor.
 * newForgottenPasswordViewModel takes a resolved repository instead.
 */
package com.jalnolin.barnaby.ui.profile.password.forgot;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgottenPasswordViewModel_Factory implements Factory<ForgottenPasswordViewModel> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public ForgottenPasswordViewModel_Factory(Provider<WebserviceRepository> repositoryProvider) {
    // Held unread until get is called.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForgottenPasswordViewModel get() {
    return provideInstance(repositoryProvider);
  }

  public static ForgottenPasswordViewModel provideInstance(
      Provider<WebserviceRepository> repositoryProvider) {
    // A new view model on every call; whether the repository is shared depends on the provider.
    return new ForgottenPasswordViewModel(repositoryProvider.get());
  }

  public static ForgottenPasswordViewModel_Factory create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new ForgottenPasswordViewModel_Factory(repositoryProvider);
  }

  public static ForgottenPasswordViewModel newForgottenPasswordViewModel(
      WebserviceRepository repository) {
    return new ForgottenPasswordViewModel(repository);
  }
}
