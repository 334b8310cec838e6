/*
 * Produces the GenderViewModel.Factory that GenderActivity_MembersInjector assigns to the
 * activity. It stores providers for a ProfileManager, a DataStore and a WebserviceRepository; get
 * passes them to provideInstance, which resolves each and builds a new Factory. newFactory builds
 * one from dependencies that are already resolved.
 */
package com.jalnolin.barnaby.ui.onboarding.gender;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenderViewModel_Factory_Factory implements Factory<GenderViewModel.Factory> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> datastoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public GenderViewModel_Factory_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.datastoreProvider = datastoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GenderViewModel.Factory get() {
    // Nothing is cached, so each call returns a different Factory object.
    return provideInstance(profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static GenderViewModel.Factory provideInstance(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Resolution happens at this point rather than when this class is created; an exception from
    // any provider propagates out of this call.
    return new GenderViewModel.Factory(profileManagerProvider.get(), datastoreProvider.get(), repositoryProvider.get());
  }

  public static GenderViewModel_Factory_Factory create(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new GenderViewModel_Factory_Factory(profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static GenderViewModel.Factory newFactory(ProfileManager profileManager,
      DataStore datastore, WebserviceRepository repository) {
    return new GenderViewModel.Factory(profileManager, datastore, repository);
  }
}
