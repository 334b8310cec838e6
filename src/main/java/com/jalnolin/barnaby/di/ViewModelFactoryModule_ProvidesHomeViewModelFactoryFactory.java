/*
 * Supplies a HomeViewModel.Factory to the Dagger graph, built from a ProfileManager, a DataStore
 * and a WebserviceRepository. A call to get goes through provideInstance, which takes one value
 * from each provider. It then goes through proxyProvidesHomeViewModelFactory, which passes the
 * values to the module and refuses null. The module and the providers are set once and read on
 * each call.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.home.HomeViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesHomeViewModelFactoryFactory implements Factory<HomeViewModel.Factory> {
  /**
   * This module's providesHomeViewModelFactory builds the returned factory from the three resolved
   * dependencies.
   */
  private final ViewModelFactoryModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> datastoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesHomeViewModelFactoryFactory(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.datastoreProvider = datastoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeViewModel.Factory get() {
    // No result is kept between calls. Each call triggers three provider lookups and one module
    // call.
    return provideInstance(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static HomeViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // The arguments are resolved left to right, in the order profile manager, data store,
    // repository. This is the parameter order of providesHomeViewModelFactory.
    return proxyProvidesHomeViewModelFactory(module, profileManagerProvider.get(), datastoreProvider.get(), repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesHomeViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    // This has the same effect as calling the constructor. It only stores the arguments.
    return new ViewModelFactoryModule_ProvidesHomeViewModelFactoryFactory(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static HomeViewModel.Factory proxyProvidesHomeViewModelFactory(
      ViewModelFactoryModule instance, ProfileManager profileManager, DataStore datastore,
      WebserviceRepository repository) {
    // A null from the module is turned into a NullPointerException with this message, so null
    // never reaches a caller.
    return Preconditions.checkNotNull(instance.providesHomeViewModelFactory(profileManager, datastore, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
