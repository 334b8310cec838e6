/*
 * Builds VenueDetailViewModel instances that depend on a WebserviceRepository and a
 * ProfileManager. get hands both stored providers to provideInstance, which resolves the
 * repository first, then the profile manager, and passes them to the constructor. create packages
 * providers for the graph, while newVenueDetailViewModel constructs from objects that are already
 * resolved.
 */
package com.jalnolin.barnaby.ui.venue.detail;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VenueDetailViewModel_Factory implements Factory<VenueDetailViewModel> {
  private final Provider<WebserviceRepository> repositoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public VenueDetailViewModel_Factory(Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public VenueDetailViewModel get() {
    return provideInstance(repositoryProvider, profileManagerProvider);
  }

  public static VenueDetailViewModel provideInstance(
      Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // The order here is repository, then profile manager, which is the reverse of WalletViewModel.
    // Check each constructor's order when editing either one.
    return new VenueDetailViewModel(repositoryProvider.get(), profileManagerProvider.get());
  }

  public static VenueDetailViewModel_Factory create(
      Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new VenueDetailViewModel_Factory(repositoryProvider, profileManagerProvider);
  }

  public static VenueDetailViewModel newVenueDetailViewModel(WebserviceRepository repository,
      ProfileManager profileManager) {
    return new VenueDetailViewModel(repository, profileManager);
  }
}
