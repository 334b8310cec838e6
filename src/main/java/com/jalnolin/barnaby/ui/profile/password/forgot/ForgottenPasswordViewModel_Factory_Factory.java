/*
 * Builds ForgottenPasswordViewModel.Factory objects from one WebserviceRepository provider.
 * Because this class is a Provider of that Factory type, it can feed
 * ForgottenPasswordActivity_MembersInjector, so each injection resolves the repository and wraps
 * it in a new Factory. newFactory does the same with a repository already resolved.
 */
package com.jalnolin.barnaby.ui.profile.password.forgot;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgottenPasswordViewModel_Factory_Factory implements Factory<ForgottenPasswordViewModel.Factory> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public ForgottenPasswordViewModel_Factory_Factory(
      Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForgottenPasswordViewModel.Factory get() {
    // Each call asks the provider again, so each injected activity gets its own Factory object.
    return provideInstance(repositoryProvider);
  }

  public static ForgottenPasswordViewModel.Factory provideInstance(
      Provider<WebserviceRepository> repositoryProvider) {
    // The repository is resolved at this point, so provider failures surface here during
    // injection.
    return new ForgottenPasswordViewModel.Factory(repositoryProvider.get());
  }

  public static ForgottenPasswordViewModel_Factory_Factory create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new ForgottenPasswordViewModel_Factory_Factory(repositoryProvider);
  }

  public static ForgottenPasswordViewModel.Factory newFactory(WebserviceRepository repository) {
    // Calls no provider.
    return new ForgottenPasswordViewModel.Factory(repository);
  }
}
