/*
 * Builds a ForgottenPasswordViewModel.Factory for the Dagger graph from a single
 * WebserviceRepository. A call to get goes through provideInstance, which resolves the repository
 * provider. It then goes through proxyProvidesForgottenPasswordViewModelFactory, which calls the
 * module and refuses a null result.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.ui.profile.password.forgot.ForgottenPasswordViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesForgottenPasswordViewModelFactoryFactory implements Factory<ForgottenPasswordViewModel.Factory> {
  /**
   * This module's providesForgottenPasswordViewModelFactory receives the resolved repository.
   */
  private final ViewModelFactoryModule module;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesForgottenPasswordViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForgottenPasswordViewModel.Factory get() {
    // Each call resolves the repository provider again and asks the module again. This class keeps
    // no result between calls.
    return provideInstance(module, repositoryProvider);
  }

  public static ForgottenPasswordViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<WebserviceRepository> repositoryProvider) {
    return proxyProvidesForgottenPasswordViewModelFactory(module, repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesForgottenPasswordViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider) {
    // This only stores the module and the provider. The repository is not requested until get
    // runs.
    return new ViewModelFactoryModule_ProvidesForgottenPasswordViewModelFactoryFactory(module, repositoryProvider);
  }

  public static ForgottenPasswordViewModel.Factory proxyProvidesForgottenPasswordViewModelFactory(
      ViewModelFactoryModule instance, WebserviceRepository repository) {
    // A null return from the module becomes a NullPointerException that carries this message.
    return Preconditions.checkNotNull(instance.providesForgottenPasswordViewModelFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
