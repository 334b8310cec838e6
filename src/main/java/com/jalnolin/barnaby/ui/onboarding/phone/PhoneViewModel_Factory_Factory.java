/*
 * Produces the PhoneViewModel.Factory that PhoneNumberActivity_MembersInjector injects. It uses
 * the same three providers, in the same order, as PhoneViewModel_Factory. Each get() resolves all
 * three providers through provideInstance and builds a new factory from the results. That factory
 * receives resolved objects, not the providers themselves.
 */
package com.jalnolin.barnaby.ui.onboarding.phone;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneViewModel_Factory_Factory implements Factory<PhoneViewModel.Factory> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public PhoneViewModel_Factory_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PhoneViewModel.Factory get() {
    return provideInstance(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static PhoneViewModel.Factory provideInstance(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // This is the only place the three providers are resolved, once for each factory built. A
    // failure in an earlier provider skips the ones after it.
    return new PhoneViewModel.Factory(profileManagerProvider.get(), dataStoreProvider.get(), repositoryProvider.get());
  }

  public static PhoneViewModel_Factory_Factory create(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    return new PhoneViewModel_Factory_Factory(profileManagerProvider, dataStoreProvider, repositoryProvider);
  }

  public static PhoneViewModel.Factory newFactory(ProfileManager profileManager, DataStore dataStore,
      WebserviceRepository repository) {
    return new PhoneViewModel.Factory(profileManager, dataStore, repository);
  }
}
