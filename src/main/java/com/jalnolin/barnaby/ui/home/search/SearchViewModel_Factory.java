/*
 * Creates SearchViewModel instances for Dagger from four providers: a web service repository, a
 * profile manager, a data store and a GoogleApiService. get forwards the stored providers to the
 * static provideInstance, which reads each provider once and calls the SearchViewModel constructor
 * with the four results. create builds the factory from providers, and newSearchViewModel builds
 * the view model from values already resolved.
 */
package com.jalnolin.barnaby.ui.home.search;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.api.google.RetroFitGoogleService;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<WebserviceRepository> repositoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  /**
   * Holds the nested GoogleApiService type declared in RetroFitGoogleService, not that outer
   * class.
   */
  private final Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider;

  public SearchViewModel_Factory(Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.googleApiServiceProvider = googleApiServiceProvider;
  }

  @Override
  public SearchViewModel get() {
    // Each call produces a new SearchViewModel. Whether its dependencies are shared with other
    // instances depends on the providers passed in.
    return provideInstance(repositoryProvider, profileManagerProvider, dataStoreProvider, googleApiServiceProvider);
  }

  public static SearchViewModel provideInstance(
      Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider) {
    // Argument order is repository, profile manager, data store, Google service, which differs
    // from ProfileViewModel's order. It must match SearchViewModel's constructor position by
    // position.
    return new SearchViewModel(repositoryProvider.get(), profileManagerProvider.get(), dataStoreProvider.get(), googleApiServiceProvider.get());
  }

  /**
   * Only stores the four providers; none is read until get is called.
   */
  public static SearchViewModel_Factory create(Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider) {
    return new SearchViewModel_Factory(repositoryProvider, profileManagerProvider, dataStoreProvider, googleApiServiceProvider);
  }

  /**
   * Passes the four values straight to the constructor in the same order provideInstance uses.
   */
  public static SearchViewModel newSearchViewModel(WebserviceRepository repository,
      ProfileManager profileManager, DataStore dataStore, RetroFitGoogleService.GoogleApiService googleApiService) {
    return new SearchViewModel(repository, profileManager, dataStore, googleApiService);
  }
}
