/*
 * Supplies ExplorerViewModel.Factory objects, the nested factory type, rather than view models. It
 * draws the same three dependencies the view model takes: profile manager, data store and
 * webservice repository. create keeps the providers, and get delegates to provideInstance, which
 * reads each provider once and passes the values to the Factory constructor. newFactory does the
 * same with values the caller already holds, and its result matches the type ExplorerFragment's
 * viewModelFactory field receives.
 */
package com.jalnolin.barnaby.ui.home.explorer;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExplorerViewModel_Factory_Factory implements Factory<ExplorerViewModel.Factory> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<WebserviceRepository> webserviceRepositoryProvider;

  public ExplorerViewModel_Factory_Factory(
      Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> webserviceRepositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.webserviceRepositoryProvider = webserviceRepositoryProvider;
  }

  /**
   * Each call returns a new Factory object holding whatever the providers yield at that moment.
   */
  @Override
  public ExplorerViewModel.Factory get() {
    return provideInstance(profileManagerProvider, dataStoreProvider, webserviceRepositoryProvider);
  }

  public static ExplorerViewModel.Factory provideInstance(
      Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> webserviceRepositoryProvider) {
    // Arguments are resolved left to right, so if the profile manager provider throws, the data
    // store and repository providers are never asked.
    return new ExplorerViewModel.Factory(
        profileManagerProvider.get(), dataStoreProvider.get(), webserviceRepositoryProvider.get());
  }

  public static ExplorerViewModel_Factory_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> webserviceRepositoryProvider) {
    return new ExplorerViewModel_Factory_Factory(
        profileManagerProvider, dataStoreProvider, webserviceRepositoryProvider);
  }

  public static ExplorerViewModel.Factory newFactory(
      ProfileManager profileManager,
      DataStore dataStore,
      WebserviceRepository webserviceRepository) {
    return new ExplorerViewModel.Factory(profileManager, dataStore, webserviceRepository);
  }
}
