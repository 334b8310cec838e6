/*
 * Builds ResetPasswordViewModel objects whose only dependency is a WebserviceRepository. get
 * delegates to the static provideInstance, which resolves the repository and constructs the view
 * model; newResetPasswordViewModel accepts an already resolved repository.
 */
package com.jalnolin.barnaby.ui.profile.password.reset;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordViewModel_Factory implements Factory<ResetPasswordViewModel> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public ResetPasswordViewModel_Factory(Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Returns a new view model each time; sharing of the repository depends on the provider.
   */
  @Override
  public ResetPasswordViewModel get() {
    return provideInstance(repositoryProvider);
  }

  public static ResetPasswordViewModel provideInstance(
      Provider<WebserviceRepository> repositoryProvider) {
    // The repository is resolved per call, not once at construction.
    return new ResetPasswordViewModel(repositoryProvider.get());
  }

  public static ResetPasswordViewModel_Factory create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new ResetPasswordViewModel_Factory(repositoryProvider);
  }

  public static ResetPasswordViewModel newResetPasswordViewModel(WebserviceRepository repository) {
    return new ResetPasswordViewModel(repository);
  }
}
