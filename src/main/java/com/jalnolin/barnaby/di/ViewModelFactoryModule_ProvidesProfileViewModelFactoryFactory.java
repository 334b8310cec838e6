/*
 * Supplies a ProfileViewModel.Factory to the Dagger graph from a ProfileManager, a DataStore and a
 * WebserviceRepository. Each get call goes through provideInstance, which takes one value from
 * each provider. It then goes through proxyProvidesProfileViewModelFactory, which hands the values
 * to the module and refuses a null result. The module and the providers are stored once in the
 * constructor and read on every call.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.home.profile.ProfileViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesProfileViewModelFactoryFactory implements Factory<ProfileViewModel.Factory> {
  /**
   * This module's providesProfileViewModelFactory builds the returned factory.
   */
  private final ViewModelFactoryModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> datastoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesProfileViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.datastoreProvider = datastoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileViewModel.Factory get() {
    // Every call resolves all three dependencies again and calls the module again. Any instance
    // sharing comes from the providers.
    return provideInstance(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static ProfileViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // The providers are queried left to right in the order profile manager, data store,
    // repository. This matches the parameters of providesProfileViewModelFactory.
    return proxyProvidesProfileViewModelFactory(module, profileManagerProvider.get(), datastoreProvider.get(), repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesProfileViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // This only stores the arguments. No dependency is resolved when the factory is created.
    return new ViewModelFactoryModule_ProvidesProfileViewModelFactoryFactory(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static ProfileViewModel.Factory proxyProvidesProfileViewModelFactory(
      ViewModelFactoryModule instance, ProfileManager profileManager, DataStore datastore,
      WebserviceRepository repository) {
    // A null from the module turns into a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.providesProfileViewModelFactory(profileManager, datastore, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
