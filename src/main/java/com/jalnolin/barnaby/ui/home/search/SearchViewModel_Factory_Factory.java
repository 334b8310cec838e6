/*
 * Supplies SearchViewModel.Factory objects for Dagger using four providers: a web service
 * repository, a profile manager, a data store and a GoogleApiService. get hands them to the static
 * provideInstance, which resolves each provider once and constructs a new nested Factory with the
 * results. create is the static builder for this factory, and newFactory builds a
 * SearchViewModel.Factory from values the caller already has.
 */
package com.jalnolin.barnaby.ui.home.search;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.api.google.RetroFitGoogleService;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory_Factory implements Factory<SearchViewModel.Factory> {
  private final Provider<WebserviceRepository> repositoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider;

  public SearchViewModel_Factory_Factory(Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.googleApiServiceProvider = googleApiServiceProvider;
  }

  @Override
  public SearchViewModel.Factory get() {
    // Nothing is kept between calls, so each get returns a separate SearchViewModel.Factory.
    return provideInstance(repositoryProvider, profileManagerProvider, dataStoreProvider, googleApiServiceProvider);
  }

  public static SearchViewModel.Factory provideInstance(
      Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider) {
    // The providers are read in order repository, profile manager, data store, Google service.
    // That order matches SearchViewModel.Factory's constructor position by position.
    return new SearchViewModel.Factory(repositoryProvider.get(), profileManagerProvider.get(), dataStoreProvider.get(), googleApiServiceProvider.get());
  }

  public static SearchViewModel_Factory_Factory create(
      Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider) {
    // Construction only stores the providers; they are not read here.
    return new SearchViewModel_Factory_Factory(repositoryProvider, profileManagerProvider, dataStoreProvider, googleApiServiceProvider);
  }

  /**
   * Bypasses providers and forwards the four values straight to the nested Factory's constructor.
   */
  public static SearchViewModel.Factory newFactory(WebserviceRepository repository,
      ProfileManager profileManager, DataStore dataStore, RetroFitGoogleService.GoogleApiService googleApiService) {
    return new SearchViewModel.Factory(repository, profileManager, dataStore, googleApiService);
  }
}
