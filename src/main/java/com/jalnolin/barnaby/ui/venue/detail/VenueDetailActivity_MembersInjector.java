/*
 * Fills two fields on a VenueDetailActivity: the view-model factory and a Filters object.
 * injectMembers reads each provider once, the factory first and then filters, and passes each
 * result to the matching static injector, which does a direct field assignment. Either static
 * method can also be called alone to set one field without touching the other.
 */
package com.jalnolin.barnaby.ui.venue.detail;

import com.jalnolin.barnaby.models.Filters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VenueDetailActivity_MembersInjector implements MembersInjector<VenueDetailActivity> {
  private final Provider<VenueDetailViewModel.Factory> viewModelFactoryProvider;

  private final Provider<Filters> filtersProvider;

  public VenueDetailActivity_MembersInjector(
      Provider<VenueDetailViewModel.Factory> viewModelFactoryProvider,
      Provider<Filters> filtersProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.filtersProvider = filtersProvider;
  }

  public static MembersInjector<VenueDetailActivity> create(
      Provider<VenueDetailViewModel.Factory> viewModelFactoryProvider,
      Provider<Filters> filtersProvider) {
    return new VenueDetailActivity_MembersInjector(viewModelFactoryProvider, filtersProvider);
  }

  @Override
  public void injectMembers(VenueDetailActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // This runs after the factory is set, so if the factory provider throws, filters is left
    // unassigned.
    injectFilters(instance, filtersProvider.get());
  }

  public static void injectViewModelFactory(VenueDetailActivity instance,
      VenueDetailViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFilters(VenueDetailActivity instance, Filters filters) {
    instance.filters = filters;
  }
}
