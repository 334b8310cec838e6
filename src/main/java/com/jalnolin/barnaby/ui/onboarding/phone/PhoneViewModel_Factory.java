/*
 * Creates PhoneViewModel objects for Dagger from three providers: profile manager, data store and
 * repository. None of them is resolved until get() runs. get() forwards to provideInstance, which
 * resolves the providers in that order and calls the constructor. The static methods create and
 * newPhoneViewModel offer entry points that take providers or ready values.
 */
package com.jalnolin.barnaby.ui.onboarding.phone;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneViewModel_Factory implements Factory<PhoneViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public PhoneViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PhoneViewModel get() {
    return provideInstance(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static PhoneViewModel provideInstance(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    // Java evaluates arguments left to right. If resolving the profile manager fails, the data
    // store and repository providers are never called.
    return new PhoneViewModel(profileManagerProvider.get(), dataStoreProvider.get(), repositoryProvider.get());
  }

  public static PhoneViewModel_Factory create(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    return new PhoneViewModel_Factory(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static PhoneViewModel newPhoneViewModel(ProfileManager profileManager,
      DataStore dataStore, WebserviceRepository repository) {
    // This builds the view model from values the caller has already resolved, so no provider is
    // involved.
    return new PhoneViewModel(profileManager, dataStore, repository);
  }
}
