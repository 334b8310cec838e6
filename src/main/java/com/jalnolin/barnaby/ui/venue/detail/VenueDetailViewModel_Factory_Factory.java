/*
 * Produces VenueDetailViewModel.Factory objects, the type that VenueDetailActivity_MembersInjector
 * writes into the activity. get delegates to provideInstance, which reads the repository provider
 * and then the profile-manager provider and builds a new factory from the two. create wraps the
 * providers, and newFactory builds directly from a repository and profile manager already in hand.
 */
package com.jalnolin.barnaby.ui.venue.detail;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VenueDetailViewModel_Factory_Factory implements Factory<VenueDetailViewModel.Factory> {
  /**
   * This field is named webserviceRepositoryProvider rather than repositoryProvider as in
   * VenueDetailViewModel_Factory, but it holds the same type.
   */
  private final Provider<WebserviceRepository> webserviceRepositoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public VenueDetailViewModel_Factory_Factory(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.webserviceRepositoryProvider = webserviceRepositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public VenueDetailViewModel.Factory get() {
    return provideInstance(webserviceRepositoryProvider, profileManagerProvider);
  }

  public static VenueDetailViewModel.Factory provideInstance(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // Each call builds a separate factory and asks both providers again. Whether they return
    // shared objects depends on how those providers are bound.
    return new VenueDetailViewModel.Factory(webserviceRepositoryProvider.get(), profileManagerProvider.get());
  }

  public static VenueDetailViewModel_Factory_Factory create(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new VenueDetailViewModel_Factory_Factory(webserviceRepositoryProvider, profileManagerProvider);
  }

  public static VenueDetailViewModel.Factory newFactory(WebserviceRepository webserviceRepository,
      ProfileManager profileManager) {
    return new VenueDetailViewModel.Factory(webserviceRepository, profileManager);
  }
}
