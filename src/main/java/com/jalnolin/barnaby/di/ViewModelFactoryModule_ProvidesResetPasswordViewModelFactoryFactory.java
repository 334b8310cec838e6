/*
 * Provides a ResetPasswordViewModel.Factory that depends only on a WebserviceRepository. A call to
 * get goes through provideInstance, which resolves the repository provider. It then goes through
 * proxyProvidesResetPasswordViewModelFactory, which calls the module and rejects a null result.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.ui.profile.password.reset.ResetPasswordViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesResetPasswordViewModelFactoryFactory implements Factory<ResetPasswordViewModel.Factory> {
  /**
   * This module's providesResetPasswordViewModelFactory receives the resolved repository.
   */
  private final ViewModelFactoryModule module;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesResetPasswordViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResetPasswordViewModel.Factory get() {
    // Each call resolves the repository provider again and asks the module again. This class keeps
    // no result.
    return provideInstance(module, repositoryProvider);
  }

  public static ResetPasswordViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<WebserviceRepository> repositoryProvider) {
    return proxyProvidesResetPasswordViewModelFactory(module, repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesResetPasswordViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider) {
    // This only stores the module and the provider. The repository is not requested until get
    // runs.
    return new ViewModelFactoryModule_ProvidesResetPasswordViewModelFactoryFactory(module, repositoryProvider);
  }

  public static ResetPasswordViewModel.Factory proxyProvidesResetPasswordViewModelFactory(
      ViewModelFactoryModule instance, WebserviceRepository repository) {
    // A null return from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesResetPasswordViewModelFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
