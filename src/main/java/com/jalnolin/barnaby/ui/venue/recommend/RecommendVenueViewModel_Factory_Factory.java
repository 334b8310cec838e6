/*
 * Dagger factory for the nested RecommendVenueViewModel.Factory, which takes the same two
 * dependencies as the view model itself: a WebserviceRepository and a ProfileManager. get
 * delegates to provideInstance, which pulls one value from each provider and passes them to the
 * Factory constructor. newFactory does the same with values already resolved. The nested Factory
 * is the type the members injector assigns to the activity.
 */
package com.jalnolin.barnaby.ui.venue.recommend;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendVenueViewModel_Factory_Factory implements Factory<RecommendVenueViewModel.Factory> {
  private final Provider<WebserviceRepository> webserviceRepositoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public RecommendVenueViewModel_Factory_Factory(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.webserviceRepositoryProvider = webserviceRepositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public RecommendVenueViewModel.Factory get() {
    // A new nested Factory is constructed on every get call, with both providers queried again
    // each time.
    return provideInstance(webserviceRepositoryProvider, profileManagerProvider);
  }

  public static RecommendVenueViewModel.Factory provideInstance(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new RecommendVenueViewModel.Factory(webserviceRepositoryProvider.get(), profileManagerProvider.get());
  }

  public static RecommendVenueViewModel_Factory_Factory create(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new RecommendVenueViewModel_Factory_Factory(webserviceRepositoryProvider, profileManagerProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold both dependencies.
   */
  public static RecommendVenueViewModel.Factory newFactory(
      WebserviceRepository webserviceRepository, ProfileManager profileManager) {
    return new RecommendVenueViewModel.Factory(webserviceRepository, profileManager);
  }
}
