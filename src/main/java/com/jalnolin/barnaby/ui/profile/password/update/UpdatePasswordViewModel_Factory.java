/*
 * Builds UpdatePasswordViewModel instances, each constructed with a WebserviceRepository. get
 * delegates to the static provideInstance, which reads the repository provider once per view
 * model. create wraps a provider for the injection graph, and newUpdatePasswordViewModel builds
 * directly from a repository that is already resolved.
 */
package com.jalnolin.barnaby.ui.profile.password.update;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePasswordViewModel_Factory implements Factory<UpdatePasswordViewModel> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public UpdatePasswordViewModel_Factory(Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdatePasswordViewModel get() {
    return provideInstance(repositoryProvider);
  }

  public static UpdatePasswordViewModel provideInstance(
      Provider<WebserviceRepository> repositoryProvider) {
    return new UpdatePasswordViewModel(repositoryProvider.get());
  }

  public static UpdatePasswordViewModel_Factory create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new UpdatePasswordViewModel_Factory(repositoryProvider);
  }

  /**
   * Skips the provider entirely, so the view model receives exactly the repository passed in.
   */
  public static UpdatePasswordViewModel newUpdatePasswordViewModel(
      WebserviceRepository repository) {
    return new UpdatePasswordViewModel(repository);
  }
}
