/*
 * Builds LoginViewModel objects for Dagger from four providers that are not resolved until a view
 * model is requested. get() hands the stored providers to the static provideInstance, which calls
 * get() on each provider and passes the results to the constructor. The static create method wraps
 * a set of providers in a new instance of this class. newLoginViewModel builds the view model
 * directly for callers that already hold resolved objects.
 */
package com.jalnolin.barnaby.ui.onboarding.login;

import com.jalnolin.barnaby.api.RetrofitApiService;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * These four fields keep unresolved providers, so building this class does not create a data
   * store, API service, profile manager or repository.
   */
  private final Provider<DataStore> datastoreProvider;

  private final Provider<RetrofitApiService> retrofitApiServiceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public LoginViewModel_Factory(Provider<DataStore> datastoreProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.datastoreProvider = datastoreProvider;
    this.retrofitApiServiceProvider = retrofitApiServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Every call constructs a new LoginViewModel. Whether the dependencies inside it are shared
    // depends only on the providers' own bindings.
    return provideInstance(datastoreProvider, retrofitApiServiceProvider, profileManagerProvider, repositoryProvider);
  }

  public static LoginViewModel provideInstance(Provider<DataStore> datastoreProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Java evaluates arguments left to right: data store, API service, profile manager, then
    // repository. If one provider throws, the providers after it are never asked.
    return new LoginViewModel(datastoreProvider.get(), retrofitApiServiceProvider.get(), profileManagerProvider.get(), repositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<DataStore> datastoreProvider,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new LoginViewModel_Factory(datastoreProvider, retrofitApiServiceProvider, profileManagerProvider, repositoryProvider);
  }

  public static LoginViewModel newLoginViewModel(DataStore datastore,
      RetrofitApiService retrofitApiService, ProfileManager profileManager,
      WebserviceRepository repository) {
    // This takes the same four values as provideInstance in the same order, without resolving any
    // provider.
    return new LoginViewModel(datastore, retrofitApiService, profileManager, repository);
  }
}
