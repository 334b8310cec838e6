/*
 * Creates GenderViewModel instances for Dagger from a ProfileManager, a DataStore and a
 * WebserviceRepository. The three providers are kept from construction, and get routes through the
 * static provideInstance, which resolves them and calls the view model constructor. create wraps
 * providers into a factory, while newGenderViewModel skips providers and takes resolved
 * dependencies.
 */
package com.jalnolin.barnaby.ui.onboarding.gender;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenderViewModel_Factory implements Factory<GenderViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> datastoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public GenderViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.datastoreProvider = datastoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GenderViewModel get() {
    // Each call builds a fresh view model; sharing of the dependencies is up to the providers.
    return provideInstance(profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static GenderViewModel provideInstance(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    // Providers are resolved left to right in the order the GenderViewModel constructor expects:
    // profile manager, data store, repository.
    return new GenderViewModel(profileManagerProvider.get(), datastoreProvider.get(), repositoryProvider.get());
  }

  public static GenderViewModel_Factory create(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    return new GenderViewModel_Factory(profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static GenderViewModel newGenderViewModel(ProfileManager profileManager,
      DataStore datastore, WebserviceRepository repository) {
    return new GenderViewModel(profileManager, datastore, repository);
  }
}
