/*
 * Builds ExplorerViewModel instances for Dagger from three providers: profile manager, data store
 * and webservice repository. An instance made by create keeps the providers, and each get call
 * goes through provideInstance. That method draws one value from every provider and passes them to
 * the constructor in that order. newExplorerViewModel skips the providers for callers that already
 * hold the three objects.
 */
package com.jalnolin.barnaby.ui.home.explorer;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExplorerViewModel_Factory implements Factory<ExplorerViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ExplorerViewModel_Factory(
      Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Builds a new view model on each call. Whether the three dependencies are shared between models
   * depends only on what their providers return.
   */
  @Override
  public ExplorerViewModel get() {
    return provideInstance(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static ExplorerViewModel provideInstance(
      Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Java evaluates the three get calls left to right, so the profile manager is resolved before
    // the data store and the repository.
    return new ExplorerViewModel(
        profileManagerProvider.get(), dataStoreProvider.get(), repositoryProvider.get());
  }

  public static ExplorerViewModel_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new ExplorerViewModel_Factory(
        profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static ExplorerViewModel newExplorerViewModel(
      ProfileManager profileManager, DataStore dataStore, WebserviceRepository repository) {
    return new ExplorerViewModel(profileManager, dataStore, repository);
  }
}
