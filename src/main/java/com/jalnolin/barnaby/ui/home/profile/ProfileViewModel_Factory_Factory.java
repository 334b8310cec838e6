/*
 * Produces ProfileViewModel.Factory objects for Dagger, holding providers for a profile manager, a
 * data store and a repository. get hands the three providers to the static provideInstance, which
 * resolves each one and constructs a new ProfileViewModel.Factory with the results. create is the
 * static way to build this factory, and newFactory constructs a ProfileViewModel.Factory from
 * ready values without touching any provider.
 */
package com.jalnolin.barnaby.ui.home.profile;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory_Factory implements Factory<ProfileViewModel.Factory> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ProfileViewModel_Factory_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileViewModel.Factory get() {
    // No result is cached, so every get yields a separate ProfileViewModel.Factory.
    return provideInstance(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static ProfileViewModel.Factory provideInstance(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // The providers are read left to right: profile manager, data store, then repository. Their
    // results fill the nested Factory's constructor in the same positions.
    return new ProfileViewModel.Factory(profileManagerProvider.get(), dataStoreProvider.get(), repositoryProvider.get());
  }

  public static ProfileViewModel_Factory_Factory create(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new ProfileViewModel_Factory_Factory(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  /**
   * Same construction as provideInstance, but with values the caller has already resolved.
   */
  public static ProfileViewModel.Factory newFactory(ProfileManager profileManager,
      DataStore dataStore, WebserviceRepository repository) {
    return new ProfileViewModel.Factory(profileManager, dataStore, repository);
  }
}
