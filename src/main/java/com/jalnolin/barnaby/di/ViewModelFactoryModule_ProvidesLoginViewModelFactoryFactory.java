/*
 * Produces a LoginViewModel.Factory for the Dagger graph from four dependencies: a ProfileManager,
 * a DataStore, a RetrofitApiService and a WebserviceRepository. A call to get goes through
 * provideInstance, which resolves each provider once. It then goes through
 * proxyProvidesLoginViewModelFactory, which passes all four values to the module and rejects a
 * null result. The stored providers are the only state, and they are fixed at construction.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.RetrofitApiService;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.onboarding.login.LoginViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesLoginViewModelFactoryFactory implements Factory<LoginViewModel.Factory> {
  /**
   * This module's providesLoginViewModelFactory takes the four resolved values in declaration
   * order.
   */
  private final ViewModelFactoryModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  /**
   * The API service reaches the module as its own argument, separate from the repository, so the
   * module receives both.
   */
  private final Provider<RetrofitApiService> retrofitApiServiceProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesLoginViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.retrofitApiServiceProvider = retrofitApiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginViewModel.Factory get() {
    // No caching takes place. Each call performs four provider lookups and one module call, so
    // repeated calls can yield distinct factories unless the providers or the module reuse
    // instances.
    return provideInstance(module, profileManagerProvider, dataStoreProvider, retrofitApiServiceProvider, repositoryProvider);
  }

  public static LoginViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // The arguments are resolved left to right: profile manager, data store, API service,
    // repository. This matches the parameter order of providesLoginViewModelFactory.
    return proxyProvidesLoginViewModelFactory(module, profileManagerProvider.get(), dataStoreProvider.get(), retrofitApiServiceProvider.get(), repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesLoginViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // This has the same effect as the constructor. It only captures the providers.
    return new ViewModelFactoryModule_ProvidesLoginViewModelFactoryFactory(module, profileManagerProvider, dataStoreProvider, retrofitApiServiceProvider, repositoryProvider);
  }

  public static LoginViewModel.Factory proxyProvidesLoginViewModelFactory(
      ViewModelFactoryModule instance, ProfileManager profileManager, DataStore dataStore,
      RetrofitApiService retrofitApiService, WebserviceRepository repository) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.providesLoginViewModelFactory(profileManager, dataStore, retrofitApiService, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
