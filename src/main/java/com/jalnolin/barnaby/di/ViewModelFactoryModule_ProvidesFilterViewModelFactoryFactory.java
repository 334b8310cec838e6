/*
 * Supplies a FilterViewModel.Factory to the Dagger graph, built from a ProfileManager and a
 * WebserviceRepository. A call to get passes to provideInstance, which takes one value from each
 * stored provider. It then passes through proxyProvidesFilterViewModelFactory, which hands both
 * values to the module and rejects a null result. The module and the two providers are the only
 * state, and they are set once in the constructor.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.home.filter.FilterViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesFilterViewModelFactoryFactory implements Factory<FilterViewModel.Factory> {
  /**
   * This module's providesFilterViewModelFactory does the actual construction. The same instance
   * is used for every get call.
   */
  private final ViewModelFactoryModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesFilterViewModelFactoryFactory(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FilterViewModel.Factory get() {
    // Nothing is cached here. Each call asks both providers again and calls the module again, so
    // any reuse depends on those providers.
    return provideInstance(module, profileManagerProvider, repositoryProvider);
  }

  public static FilterViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Java evaluates the arguments left to right, so the profile manager is resolved before the
    // repository. This order matches the module method's parameters.
    return proxyProvidesFilterViewModelFactory(module, profileManagerProvider.get(), repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesFilterViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // This has the same effect as the constructor. It only stores the arguments and resolves
    // nothing until get runs.
    return new ViewModelFactoryModule_ProvidesFilterViewModelFactoryFactory(module, profileManagerProvider, repositoryProvider);
  }

  public static FilterViewModel.Factory proxyProvidesFilterViewModelFactory(
      ViewModelFactoryModule instance, ProfileManager profileManager,
      WebserviceRepository repository) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(instance.providesFilterViewModelFactory(profileManager, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
