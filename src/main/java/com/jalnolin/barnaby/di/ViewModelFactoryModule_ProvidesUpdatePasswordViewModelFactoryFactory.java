/*
 * Supplies an UpdatePasswordViewModel.Factory by passing the WebserviceRepository resolved from
 * its provider to ViewModelFactoryModule.providesUpdatePasswordViewModelFactory. create builds the
 * instance, get resolves the repository again on each call, and the proxy makes the module call
 * with a null check.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.ui.profile.password.update.UpdatePasswordViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesUpdatePasswordViewModelFactoryFactory implements Factory<UpdatePasswordViewModel.Factory> {
  private final ViewModelFactoryModule module;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesUpdatePasswordViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdatePasswordViewModel.Factory get() {
    return provideInstance(module, repositoryProvider);
  }

  public static UpdatePasswordViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<WebserviceRepository> repositoryProvider) {
    // The repository provider is queried on each call, so nothing is kept between calls to get.
    return proxyProvidesUpdatePasswordViewModelFactory(module, repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesUpdatePasswordViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider) {
    // Only stores its arguments; no provider is queried until get runs.
    return new ViewModelFactoryModule_ProvidesUpdatePasswordViewModelFactoryFactory(module, repositoryProvider);
  }

  public static UpdatePasswordViewModel.Factory proxyProvidesUpdatePasswordViewModelFactory(
      ViewModelFactoryModule instance, WebserviceRepository repository) {
    // Throws NullPointerException with this message if the module returns null instead of a
    // factory.
    return Preconditions.checkNotNull(instance.providesUpdatePasswordViewModelFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
