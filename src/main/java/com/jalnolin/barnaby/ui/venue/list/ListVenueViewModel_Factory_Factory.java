/*
 * Builds the nested ListVenueViewModel.Factory from a WebserviceRepository, a DataStore and a
 * ProfileManager, each held behind a Provider. get forwards to the static provideInstance, which
 * resolves the three providers in that order and passes the results to the nested class's
 * constructor; newFactory does the same from ready values. Its type matches the
 * Provider<ListVenueViewModel.Factory> that ListVenueActivity_MembersInjector takes to fill
 * ListVenueActivity.viewModelFactory.
 */
package com.jalnolin.barnaby.ui.venue.list;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListVenueViewModel_Factory_Factory implements Factory<ListVenueViewModel.Factory> {
  private final Provider<WebserviceRepository> webserviceRepositoryProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ListVenueViewModel_Factory_Factory(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<DataStore> dataStoreProvider, Provider<ProfileManager> profileManagerProvider) {
    this.webserviceRepositoryProvider = webserviceRepositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ListVenueViewModel.Factory get() {
    // A new ListVenueViewModel.Factory is made on every call, and the providers are queried again
    // each time.
    return provideInstance(webserviceRepositoryProvider, dataStoreProvider, profileManagerProvider);
  }

  public static ListVenueViewModel.Factory provideInstance(
      Provider<WebserviceRepository> webserviceRepositoryProvider, Provider<DataStore> dataStoreProvider, Provider<ProfileManager> profileManagerProvider) {
    return new ListVenueViewModel.Factory(webserviceRepositoryProvider.get(), dataStoreProvider.get(), profileManagerProvider.get());
  }

  public static ListVenueViewModel_Factory_Factory create(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<DataStore> dataStoreProvider, Provider<ProfileManager> profileManagerProvider) {
    return new ListVenueViewModel_Factory_Factory(webserviceRepositoryProvider, dataStoreProvider, profileManagerProvider);
  }

  /**
   * Same construction as provideInstance, for callers that already hold the three dependencies.
   */
  public static ListVenueViewModel.Factory newFactory(WebserviceRepository webserviceRepository,
      DataStore dataStore, ProfileManager profileManager) {
    return new ListVenueViewModel.Factory(webserviceRepository, dataStore, profileManager);
  }
}
