/*
 * Supplies a SearchViewModel.Factory to the dependency graph by calling
 * ViewModelFactoryModule.providesSearchViewModelFactory. The graph builds an instance through
 * create with the module and four providers. Each get then resolves the repository, profile
 * manager, data store and Google API service from those providers and hands them to the module
 * method, going through provideInstance and then the proxy. The static methods can also be called
 * without an instance by a caller that already holds the providers or the resolved values.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.api.google.RetroFitGoogleService;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.home.search.SearchViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesSearchViewModelFactoryFactory implements Factory<SearchViewModel.Factory> {
  private final ViewModelFactoryModule module;

  private final Provider<WebserviceRepository> repositoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> datastoreProvider;

  private final Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider;

  public ViewModelFactoryModule_ProvidesSearchViewModelFactoryFactory(ViewModelFactoryModule module,
      Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.datastoreProvider = datastoreProvider;
    this.googleApiServiceProvider = googleApiServiceProvider;
  }

  @Override
  public SearchViewModel.Factory get() {
    // Providers are queried again on every call and nothing is cached here, so whether the same
    // factory comes back each time depends on the providers and the module method.
    return provideInstance(module, repositoryProvider, profileManagerProvider, datastoreProvider, googleApiServiceProvider);
  }

  public static SearchViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider) {
    // Arguments are resolved left to right, so the repository provider is asked first and the
    // Google API service provider last; an exception from any of them stops the chain before the
    // module is called.
    return proxyProvidesSearchViewModelFactory(module, repositoryProvider.get(), profileManagerProvider.get(), datastoreProvider.get(), googleApiServiceProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesSearchViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<RetroFitGoogleService.GoogleApiService> googleApiServiceProvider) {
    return new ViewModelFactoryModule_ProvidesSearchViewModelFactoryFactory(module, repositoryProvider, profileManagerProvider, datastoreProvider, googleApiServiceProvider);
  }

  public static SearchViewModel.Factory proxyProvidesSearchViewModelFactory(
      ViewModelFactoryModule instance, WebserviceRepository repository,
      ProfileManager profileManager, DataStore dataStore,
      RetroFitGoogleService.GoogleApiService googleApiService) {
    // A null from the module method is turned into a NullPointerException carrying this message,
    // so callers of get never receive null.
    return Preconditions.checkNotNull(instance.providesSearchViewModelFactory(repository, profileManager, dataStore, googleApiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
