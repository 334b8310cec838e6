/*
 * Builds a ListVenueViewModel.Factory for the Dagger graph from a WebserviceRepository, a
 * DataStore and a ProfileManager. A call to get goes through provideInstance, which resolves one
 * value from each provider. It then goes through proxyProvidesListVenueViewModelFactory, which
 * calls the module and rejects a null result. The dependencies here come in a different order from
 * most other view model factories, with the repository first.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.venue.list.ListVenueViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesListVenueViewModelFactoryFactory implements Factory<ListVenueViewModel.Factory> {
  /**
   * This module's providesListVenueViewModelFactory receives the three resolved values.
   */
  private final ViewModelFactoryModule module;

  private final Provider<WebserviceRepository> repositoryProvider;

  private final Provider<DataStore> datastoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ViewModelFactoryModule_ProvidesListVenueViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider,
      Provider<DataStore> datastoreProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.datastoreProvider = datastoreProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ListVenueViewModel.Factory get() {
    // All three providers are asked again on every call, and the module is called again each time.
    // Nothing is cached here.
    return provideInstance(module, repositoryProvider, datastoreProvider, profileManagerProvider);
  }

  public static ListVenueViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<WebserviceRepository> repositoryProvider, Provider<DataStore> datastoreProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // The arguments are resolved left to right: repository, then data store, then profile manager.
    // Keep this order in line with the parameters of providesListVenueViewModelFactory, not with
    // the order used by the other factories.
    return proxyProvidesListVenueViewModelFactory(module, repositoryProvider.get(), datastoreProvider.get(), profileManagerProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesListVenueViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider,
      Provider<DataStore> datastoreProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // This only stores the module and the providers. No dependency is resolved at this point.
    return new ViewModelFactoryModule_ProvidesListVenueViewModelFactoryFactory(module, repositoryProvider, datastoreProvider, profileManagerProvider);
  }

  public static ListVenueViewModel.Factory proxyProvidesListVenueViewModelFactory(
      ViewModelFactoryModule instance, WebserviceRepository repository, DataStore datastore,
      ProfileManager profileManager) {
    // A null result from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesListVenueViewModelFactory(repository, datastore, profileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
