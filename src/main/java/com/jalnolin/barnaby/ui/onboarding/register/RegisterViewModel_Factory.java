/*
 * Builds RegisterViewModel objects from five providers, one of which supplies a plain String
 * device id rather than a service object. Nothing is resolved until get() delegates to
 * provideInstance. That method calls get() on every provider in constructor order and passes the
 * results by position. The static methods create and newRegisterViewModel offer paths that take
 * providers or already-resolved values.
 */
package com.jalnolin.barnaby.ui.onboarding.register;

import com.jalnolin.barnaby.api.RetrofitApiService;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  /**
   * This provider is typed only as String, so the view model receives whatever String its binding
   * returns, with no check here.
   */
  private final Provider<String> deviceIdProvider;

  private final Provider<RetrofitApiService> retrofitApiServiceProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public RegisterViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<String> deviceIdProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.retrofitApiServiceProvider = retrofitApiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterViewModel get() {
    return provideInstance(profileManagerProvider, dataStoreProvider, deviceIdProvider, retrofitApiServiceProvider, repositoryProvider);
  }

  public static RegisterViewModel provideInstance(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<String> deviceIdProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // The device id is the third argument and the only String parameter. An empty or null id
    // passes straight through to the constructor. Arguments are resolved left to right, so a
    // failure before the device id provider skips it and every later provider.
    return new RegisterViewModel(profileManagerProvider.get(), dataStoreProvider.get(), deviceIdProvider.get(), retrofitApiServiceProvider.get(), repositoryProvider.get());
  }

  public static RegisterViewModel_Factory create(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<String> deviceIdProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new RegisterViewModel_Factory(profileManagerProvider, dataStoreProvider, deviceIdProvider, retrofitApiServiceProvider, repositoryProvider);
  }

  public static RegisterViewModel newRegisterViewModel(ProfileManager profileManager,
      DataStore dataStore, String deviceId, RetrofitApiService retrofitApiService,
      WebserviceRepository repository) {
    // The device id arrives as a raw String, so a direct caller chooses its value without any
    // provider.
    return new RegisterViewModel(profileManager, dataStore, deviceId, retrofitApiService, repository);
  }
}
