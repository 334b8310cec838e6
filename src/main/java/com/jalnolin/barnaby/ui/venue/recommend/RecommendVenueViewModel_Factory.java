/*
 * Dagger factory that builds RecommendVenueViewModel objects from a WebserviceRepository and a
 * ProfileManager. get, the static provideInstance and newRecommendVenueViewModel all end in the
 * same constructor call. The first two draw both dependencies from providers, while the last takes
 * them already resolved.
 */
package com.jalnolin.barnaby.ui.venue.recommend;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendVenueViewModel_Factory implements Factory<RecommendVenueViewModel> {
  private final Provider<WebserviceRepository> webserviceRepositoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public RecommendVenueViewModel_Factory(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.webserviceRepositoryProvider = webserviceRepositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public RecommendVenueViewModel get() {
    // Each call resolves both providers again and constructs a new view model, so no view model is
    // cached here.
    return provideInstance(webserviceRepositoryProvider, profileManagerProvider);
  }

  public static RecommendVenueViewModel provideInstance(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // Arguments follow the constructor's order: the repository first, then the profile manager.
    return new RecommendVenueViewModel(webserviceRepositoryProvider.get(), profileManagerProvider.get());
  }

  public static RecommendVenueViewModel_Factory create(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new RecommendVenueViewModel_Factory(webserviceRepositoryProvider, profileManagerProvider);
  }

  /**
   * Builds a view model without providers when both dependencies are already in hand.
   */
  public static RecommendVenueViewModel newRecommendVenueViewModel(
      WebserviceRepository webserviceRepository, ProfileManager profileManager) {
    return new RecommendVenueViewModel(webserviceRepository, profileManager);
  }
}
