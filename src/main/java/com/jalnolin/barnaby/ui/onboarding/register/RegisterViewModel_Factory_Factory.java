/*
 * Supplies the RegisterViewModel.Factory that RegisterActivity_MembersInjector places into
 * RegisterActivity. It keeps the same five providers, in the same order, as
 * RegisterViewModel_Factory, including the String device id provider. get() resolves all five
 * through provideInstance every time it is called. The static methods create and newFactory follow
 * the same path for callers that hold providers or finished objects.
 */
package com.jalnolin.barnaby.ui.onboarding.register;

import com.jalnolin.barnaby.api.RetrofitApiService;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterViewModel_Factory_Factory implements Factory<RegisterViewModel.Factory> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<String> deviceIdProvider;

  private final Provider<RetrofitApiService> retrofitApiServiceProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public RegisterViewModel_Factory_Factory(Provider<ProfileManager> profileManagerProvider,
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
  public RegisterViewModel.Factory get() {
    // Each call resolves all five providers again. Factories built at different times can
    // therefore receive different values if the providers' bindings return different objects.
    return provideInstance(profileManagerProvider, dataStoreProvider, deviceIdProvider, retrofitApiServiceProvider, repositoryProvider);
  }

  public static RegisterViewModel.Factory provideInstance(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<String> deviceIdProvider, Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Resolution runs left to right: profile manager, data store, device id, API service,
    // repository. An exception from any provider skips all the providers after it.
    return new RegisterViewModel.Factory(profileManagerProvider.get(), dataStoreProvider.get(), deviceIdProvider.get(), retrofitApiServiceProvider.get(), repositoryProvider.get());
  }

  public static RegisterViewModel_Factory_Factory create(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<String> deviceIdProvider, Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new RegisterViewModel_Factory_Factory(profileManagerProvider, dataStoreProvider, deviceIdProvider, retrofitApiServiceProvider, repositoryProvider);
  }

  public static RegisterViewModel.Factory newFactory(ProfileManager profileManager,
      DataStore dataStore, String deviceId, RetrofitApiService retrofitApiService,
      WebserviceRepository repository) {
    // The device id reaches the factory constructor exactly as the caller passed it, including
    // null or empty.
    return new RegisterViewModel.Factory(profileManager, dataStore, deviceId, retrofitApiService, repository);
  }
}
