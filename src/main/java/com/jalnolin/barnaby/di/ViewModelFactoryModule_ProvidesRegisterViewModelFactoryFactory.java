/*
 * Builds a RegisterViewModel.Factory for the Dagger graph from five dependencies: a
 * ProfileManager, a DataStore, a device id String, a RetrofitApiService and a
 * WebserviceRepository. A call to get goes through provideInstance, which resolves each provider
 * once. It then goes through proxyProvidesRegisterViewModelFactory, which passes all five values
 * to the module and rejects a null result. The providers are fixed at construction and read again
 * on every call.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.RetrofitApiService;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.onboarding.register.RegisterViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesRegisterViewModelFactoryFactory implements Factory<RegisterViewModel.Factory> {
  /**
   * This module's providesRegisterViewModelFactory receives the five resolved values.
   */
  private final ViewModelFactoryModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  /**
   * This supplies the String that is passed to the module as deviceId. It is read again on each
   * get. This class checks only the module's result for null, not this value.
   */
  private final Provider<String> deviceIdProvider;

  /**
   * The API service is handed to the module as its own argument, alongside the repository rather
   * than through it.
   */
  private final Provider<RetrofitApiService> retrofitApiServiceProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesRegisterViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<String> deviceIdProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.retrofitApiServiceProvider = retrofitApiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterViewModel.Factory get() {
    // Nothing is cached between calls. Each call performs five provider lookups and one module
    // call.
    return provideInstance(module, profileManagerProvider, dataStoreProvider, deviceIdProvider, retrofitApiServiceProvider, repositoryProvider);
  }

  public static RegisterViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<String> deviceIdProvider, Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // The arguments are resolved left to right: profile manager, data store, device id, API
    // service, repository. This is the parameter order of providesRegisterViewModelFactory.
    return proxyProvidesRegisterViewModelFactory(module, profileManagerProvider.get(), dataStoreProvider.get(), deviceIdProvider.get(), retrofitApiServiceProvider.get(), repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesRegisterViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<String> deviceIdProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // This has the same effect as the constructor. It only stores the arguments, and no provider
    // is queried yet.
    return new ViewModelFactoryModule_ProvidesRegisterViewModelFactoryFactory(module, profileManagerProvider, dataStoreProvider, deviceIdProvider, retrofitApiServiceProvider, repositoryProvider);
  }

  public static RegisterViewModel.Factory proxyProvidesRegisterViewModelFactory(
      ViewModelFactoryModule instance, ProfileManager profileManager, DataStore dataStore,
      String deviceId, RetrofitApiService retrofitApiService, WebserviceRepository repository) {
    // If the module returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesRegisterViewModelFactory(profileManager, dataStore, deviceId, retrofitApiService, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
