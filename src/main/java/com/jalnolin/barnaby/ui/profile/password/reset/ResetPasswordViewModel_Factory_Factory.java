/*
 * Builds ResetPasswordViewModel.Factory objects from a WebserviceRepository provider. As a
 * Provider of that Factory type, it can be passed to ResetPasswordActivity_MembersInjector, so
 * each injection resolves the repository and gets a new Factory. newFactory skips the provider
 * when the repository is already resolved.
 */
package com.jalnolin.barnaby.ui.profile.password.reset;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordViewModel_Factory_Factory implements Factory<ResetPasswordViewModel.Factory> {
  /**
   * Read only inside provideInstance, through get.
   */
  private final Provider<WebserviceRepository> repositoryProvider;

  public ResetPasswordViewModel_Factory_Factory(
      Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResetPasswordViewModel.Factory get() {
    // A new Factory on every call.
    return provideInstance(repositoryProvider);
  }

  public static ResetPasswordViewModel.Factory provideInstance(
      Provider<WebserviceRepository> repositoryProvider) {
    // Any exception from the provider propagates from here to the injector.
    return new ResetPasswordViewModel.Factory(repositoryProvider.get());
  }

  public static ResetPasswordViewModel_Factory_Factory create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new ResetPasswordViewModel_Factory_Factory(repositoryProvider);
  }

  public static ResetPasswordViewModel.Factory newFactory(WebserviceRepository repository) {
    // Calls no provider; the repository is passed on unchanged.
    return new ResetPasswordViewModel.Factory(repository);
  }
}
