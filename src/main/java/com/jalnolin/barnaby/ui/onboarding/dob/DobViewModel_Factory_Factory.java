/*
 * Produces the DobViewModel.Factory that DateOfBirthActivity_MembersInjector writes into the
 * activity. It holds providers for a ProfileManager, a DataStore and a WebserviceRepository; get
 * hands them to provideInstance, which resolves each and builds a new Factory. newFactory does the
 * same from dependencies that are already resolved.
 */
package com.jalnolin.barnaby.ui.onboarding.dob;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DobViewModel_Factory_Factory implements Factory<DobViewModel.Factory> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public DobViewModel_Factory_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DobViewModel.Factory get() {
    // No caching, so every call yields a distinct Factory object.
    return provideInstance(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static DobViewModel.Factory provideInstance(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Dependencies are resolved now, when the Factory is built, not when this class is created; a
    // provider that throws makes this call throw.
    return new DobViewModel.Factory(profileManagerProvider.get(), dataStoreProvider.get(), repositoryProvider.get());
  }

  public static DobViewModel_Factory_Factory create(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new DobViewModel_Factory_Factory(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static DobViewModel.Factory newFactory(ProfileManager profileManager, DataStore dataStore,
      WebserviceRepository repository) {
    return new DobViewModel.Factory(profileManager, dataStore, repository);
  }
}
