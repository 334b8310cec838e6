/*
 * Produces the ExplorerViewModel.Factory by resolving a ProfileManager, a DataStore and a
 * WebserviceRepository from their providers each time get() runs. The three values go to the
 * module's providesExplorerViewModelFactory in that order. It takes the same set of inputs as the
 * Dob factory, but through a different module method. The result passes a non-null check before it
 * is returned, and no instance is kept between calls.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.home.explorer.ExplorerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesExplorerViewModelFactoryFactory implements Factory<ExplorerViewModel.Factory> {
  private final ViewModelFactoryModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> datastoreProvider;

  /**
   * The repository provider is resolved last, after the ProfileManager and DataStore, on every
   * get().
   */
  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesExplorerViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.datastoreProvider = datastoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ExplorerViewModel.Factory get() {
    return provideInstance(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static ExplorerViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Argument evaluation is left to right, so an exception from the ProfileManager provider means
    // the DataStore and repository providers are never called.
    return proxyProvidesExplorerViewModelFactory(module, profileManagerProvider.get(), datastoreProvider.get(), repositoryProvider.get());
  }

  /**
   * Takes the same arguments as the constructor and calls it; it adds no state beyond what the
   * constructor stores.
   */
  public static ViewModelFactoryModule_ProvidesExplorerViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    return new ViewModelFactoryModule_ProvidesExplorerViewModelFactoryFactory(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  /**
   * Callers can pass ready objects here instead of providers; a null result from the module throws
   * a NullPointerException with the fixed message.
   */
  public static ExplorerViewModel.Factory proxyProvidesExplorerViewModelFactory(ViewModelFactoryModule instance,
      ProfileManager profileManager, DataStore datastore, WebserviceRepository repository) {
    return Preconditions.checkNotNull(
        instance.providesExplorerViewModelFactory(profileManager, datastore, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
