/*
 * Supplies UpdatePasswordViewModel.Factory objects, the type that
 * UpdatePasswordActivity_MembersInjector assigns to the activity. Each is built with a
 * WebserviceRepository. get routes through the static provideInstance, which resolves the
 * repository from its provider on each call, so every factory returned is newly constructed.
 * newFactory does the same from a repository the caller already holds.
 */
package com.jalnolin.barnaby.ui.profile.password.update;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePasswordViewModel_Factory_Factory implements Factory<UpdatePasswordViewModel.Factory> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public UpdatePasswordViewModel_Factory_Factory(
      Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdatePasswordViewModel.Factory get() {
    return provideInstance(repositoryProvider);
  }

  public static UpdatePasswordViewModel.Factory provideInstance(
      Provider<WebserviceRepository> repositoryProvider) {
    return new UpdatePasswordViewModel.Factory(repositoryProvider.get());
  }

  public static UpdatePasswordViewModel_Factory_Factory create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new UpdatePasswordViewModel_Factory_Factory(repositoryProvider);
  }

  /**
   * Used where the repository is already resolved; no provider lookup happens here.
   */
  public static UpdatePasswordViewModel.Factory newFactory(WebserviceRepository repository) {
    return new UpdatePasswordViewModel.Factory(repository);
  }
}
