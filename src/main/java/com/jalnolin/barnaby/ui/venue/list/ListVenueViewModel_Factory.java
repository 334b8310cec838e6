/*
 * Builds ListVenueViewModel instances from three providers: a WebserviceRepository, a DataStore
 * and a ProfileManager. get forwards to the static provideInstance, which calls get on each
 * provider in that order and passes the three values to the view model's constructor.
 * newListVenueViewModel does the same construction from values already in hand. Holding providers
 * rather than values defers every lookup until get is called.
 */
package com.jalnolin.barnaby.ui.venue.list;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListVenueViewModel_Factory implements Factory<ListVenueViewModel> {
  private final Provider<WebserviceRepository> repositoryProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ListVenueViewModel_Factory(Provider<WebserviceRepository> repositoryProvider,
      Provider<DataStore> dataStoreProvider, Provider<ProfileManager> profileManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ListVenueViewModel get() {
    // Each call constructs a new view model, so nothing is cached or shared between callers here.
    return provideInstance(repositoryProvider, dataStoreProvider, profileManagerProvider);
  }

  public static ListVenueViewModel provideInstance(
      Provider<WebserviceRepository> repositoryProvider, Provider<DataStore> dataStoreProvider, Provider<ProfileManager> profileManagerProvider) {
    return new ListVenueViewModel(repositoryProvider.get(), dataStoreProvider.get(), profileManagerProvider.get());
  }

  public static ListVenueViewModel_Factory create(Provider<WebserviceRepository> repositoryProvider,
      Provider<DataStore> dataStoreProvider, Provider<ProfileManager> profileManagerProvider) {
    return new ListVenueViewModel_Factory(repositoryProvider, dataStoreProvider, profileManagerProvider);
  }

  /**
   * Skips the providers entirely; the arguments go straight to the constructor in the same order
   * provideInstance uses.
   */
  public static ListVenueViewModel newListVenueViewModel(WebserviceRepository repository,
      DataStore dataStore, ProfileManager manager) {
    return new ListVenueViewModel(repository, dataStore, manager);
  }
}
