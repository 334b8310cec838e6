/*
 * Produces a GenderViewModel.Factory for the Dagger graph from three dependencies: a
 * ProfileManager, a DataStore and a WebserviceRepository. Each get call goes through
 * provideInstance, which pulls one value from each provider. It then goes through
 * proxyProvidesGenderViewModelFactory, which passes the three values to the module and rejects a
 * null result. The stored providers are the only state, and they are read on every call.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.onboarding.gender.GenderViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesGenderViewModelFactoryFactory implements Factory<GenderViewModel.Factory> {
  /**
   * This module's providesGenderViewModelFactory receives the three resolved values in a fixed
   * order.
   */
  private final ViewModelFactoryModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> datastoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesGenderViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.datastoreProvider = datastoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GenderViewModel.Factory get() {
    // Every dependency is resolved again on each call. Whether the same ProfileManager or
    // DataStore comes back each time is decided by those providers, not by this class.
    return provideInstance(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static GenderViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // The providers are queried left to right: profile manager, then data store, then repository.
    // This order matches the parameters of providesGenderViewModelFactory.
    return proxyProvidesGenderViewModelFactory(module, profileManagerProvider.get(), datastoreProvider.get(), repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesGenderViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // This only wraps the providers. No dependency is resolved when the factory is created.
    return new ViewModelFactoryModule_ProvidesGenderViewModelFactoryFactory(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static GenderViewModel.Factory proxyProvidesGenderViewModelFactory(
      ViewModelFactoryModule instance, ProfileManager profileManager, DataStore datastore,
      WebserviceRepository repository) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // returning null.
    return Preconditions.checkNotNull(instance.providesGenderViewModelFactory(profileManager, datastore, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
