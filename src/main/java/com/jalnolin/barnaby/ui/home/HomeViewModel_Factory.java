/*
 * Constructs HomeViewModel instances from three Providers, for ProfileManager, DataStore and
 * WebserviceRepository. get() forwards the stored providers to the static provideInstance, which
 * resolves each one and passes them to the constructor; newHomeViewModel does the same from ready
 * values. No instance is kept, so every get() builds a new view model.
 */
package com.jalnolin.barnaby.ui.home;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public HomeViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    return provideInstance(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static HomeViewModel provideInstance(
      Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Java evaluates arguments left to right, so ProfileManager is resolved first, then DataStore,
    // then the repository; if the DataStore provider throws, ProfileManager has already been
    // obtained but no view model is built.
    return new HomeViewModel(
        profileManagerProvider.get(), dataStoreProvider.get(), repositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new HomeViewModel_Factory(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static HomeViewModel newHomeViewModel(ProfileManager profileManager,
      DataStore dataStore, WebserviceRepository repository) {
    return new HomeViewModel(profileManager, dataStore, repository);
  }
}
