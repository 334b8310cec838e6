/*
 * Builds ProfileViewModel instances for Dagger from three providers: a profile manager, a data
 * store and a web service repository. get delegates to the static provideInstance, which calls
 * each provider's get once and passes the three results to the view model's constructor in that
 * order. create wraps the providers in a new factory, and newProfileViewModel builds straight from
 * values already in hand.
 */
package com.jalnolin.barnaby.ui.home.profile;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ProfileViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Each get builds a new ProfileViewModel; the factory keeps no instance between calls.
    return provideInstance(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static ProfileViewModel provideInstance(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    // The arguments follow the constructor's parameter order, profile manager, data store,
    // repository, so that constructor and this call must change together.
    return new ProfileViewModel(profileManagerProvider.get(), dataStoreProvider.get(), repositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    return new ProfileViewModel_Factory(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  /**
   * Skips the providers entirely and just forwards the three values to the constructor.
   */
  public static ProfileViewModel newProfileViewModel(ProfileManager profileManager,
      DataStore dataStore, WebserviceRepository repository) {
    return new ProfileViewModel(profileManager, dataStore, repository);
  }
}
