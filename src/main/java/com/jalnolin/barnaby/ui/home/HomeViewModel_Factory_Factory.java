/*
 * Constructs HomeViewModel.Factory objects that receive the same three dependencies as
 * HomeViewModel itself, resolved from the stored Providers when get() runs. The factory built here
 * is what HomeActivity_MembersInjector, above, writes into the activity's viewModelFactory field.
 */
package com.jalnolin.barnaby.ui.home;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory_Factory implements Factory<HomeViewModel.Factory> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public HomeViewModel_Factory_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeViewModel.Factory get() {
    return provideInstance(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  /**
   * Being static, it lets callers that hold providers build a factory without an instance of this
   * class, and each call makes a new Factory.
   */
  public static HomeViewModel.Factory provideInstance(
      Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Arguments resolve left to right, ProfileManager then DataStore then WebserviceRepository,
    // and a throw from any provider aborts before the Factory exists.
    return new HomeViewModel.Factory(
        profileManagerProvider.get(), dataStoreProvider.get(), repositoryProvider.get());
  }

  public static HomeViewModel_Factory_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new HomeViewModel_Factory_Factory(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  /**
   * Takes already-resolved values and bypasses the providers entirely.
   */
  public static HomeViewModel.Factory newFactory(ProfileManager profileManager,
      DataStore dataStore, WebserviceRepository repository) {
    return new HomeViewModel.Factory(profileManager, dataStore, repository);
  }
}
