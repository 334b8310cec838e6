/*
 * Creates DobViewModel instances for Dagger from three dependencies: a ProfileManager, a DataStore
 * and a WebserviceRepository. The providers are stored at construction, and each get call goes
 * through the static provideInstance, which resolves all three and passes them to the view model
 * constructor. create only wraps providers into a factory, and newDobViewModel builds the view
 * model straight from resolved dependencies.
 */
package com.jalnolin.barnaby.ui.onboarding.dob;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DobViewModel_Factory implements Factory<DobViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public DobViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DobViewModel get() {
    // A new view model per call; the providers decide whether the dependencies behind it are
    // shared.
    return provideInstance(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static DobViewModel provideInstance(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    // Arguments are evaluated left to right, so the profile manager is resolved first; their order
    // must match the DobViewModel constructor.
    return new DobViewModel(profileManagerProvider.get(), dataStoreProvider.get(), repositoryProvider.get());
  }

  public static DobViewModel_Factory create(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    return new DobViewModel_Factory(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static DobViewModel newDobViewModel(ProfileManager profileManager, DataStore dataStore,
      WebserviceRepository repository) {
    return new DobViewModel(profileManager, dataStore, repository);
  }
}
