/*
 * Supplies Dagger with the LoginViewModel.Factory type that LoginActivity_MembersInjector writes
 * into LoginActivity. It stores four unresolved providers, and get() passes them to
 * provideInstance, which resolves each one and calls the LoginViewModel.Factory constructor. Its
 * parameter order is data store, profile manager, API service, repository. That differs from
 * LoginViewModel_Factory, where the API service comes second, so callers of create must follow
 * this class's own order.
 */
package com.jalnolin.barnaby.ui.onboarding.login;

import com.jalnolin.barnaby.api.RetrofitApiService;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory_Factory implements Factory<LoginViewModel.Factory> {
  private final Provider<DataStore> datastoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<RetrofitApiService> retrofitApiServiceProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public LoginViewModel_Factory_Factory(Provider<DataStore> datastoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.datastoreProvider = datastoreProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.retrofitApiServiceProvider = retrofitApiServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginViewModel.Factory get() {
    // Each call constructs a new LoginViewModel.Factory from freshly requested provider values.
    return provideInstance(datastoreProvider, profileManagerProvider, retrofitApiServiceProvider, repositoryProvider);
  }

  public static LoginViewModel.Factory provideInstance(Provider<DataStore> datastoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Arguments are resolved left to right. An exception while getting the profile manager means
    // the API service and repository providers are never called.
    return new LoginViewModel.Factory(datastoreProvider.get(), profileManagerProvider.get(), retrofitApiServiceProvider.get(), repositoryProvider.get());
  }

  public static LoginViewModel_Factory_Factory create(Provider<DataStore> datastoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new LoginViewModel_Factory_Factory(datastoreProvider, profileManagerProvider, retrofitApiServiceProvider, repositoryProvider);
  }

  /**
   * The parameter named apiService fills the same constructor slot that retrofitApiService fills
   * in provideInstance.
   */
  public static LoginViewModel.Factory newFactory(DataStore datastore,
      ProfileManager profileManager, RetrofitApiService apiService,
      WebserviceRepository repository) {
    return new LoginViewModel.Factory(datastore, profileManager, apiService, repository);
  }
}
