/*
 * Dagger members injector that sets the viewModelFactory field of a RecommendVenueActivity.
 * injectMembers asks the provider for a factory on each call and passes it to the static
 * injectViewModelFactory, which can also be called directly to set the field.
 */
package com.jalnolin.barnaby.ui.venue.recommend;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendVenueActivity_MembersInjector implements MembersInjector<RecommendVenueActivity> {
  private final Provider<RecommendVenueViewModel.Factory> viewModelFactoryProvider;

  public RecommendVenueActivity_MembersInjector(
      Provider<RecommendVenueViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RecommendVenueActivity> create(
      Provider<RecommendVenueViewModel.Factory> viewModelFactoryProvider) {
    return new RecommendVenueActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RecommendVenueActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must not be private.
   */
  public static void injectViewModelFactory(RecommendVenueActivity instance,
      RecommendVenueViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
