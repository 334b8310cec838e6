/*
 * Writes a ListVenueViewModel.Factory into the viewModelFactory field of a ListVenueActivity.
 * injectMembers calls get on the stored provider once per call and passes the result to the static
 * injectViewModelFactory, which does the assignment; create wraps the constructor.
 */
package com.jalnolin.barnaby.ui.venue.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListVenueActivity_MembersInjector implements MembersInjector<ListVenueActivity> {
  private final Provider<ListVenueViewModel.Factory> viewModelFactoryProvider;

  public ListVenueActivity_MembersInjector(Provider<ListVenueViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ListVenueActivity> create(
      Provider<ListVenueViewModel.Factory> viewModelFactoryProvider) {
    return new ListVenueActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ListVenueActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so a caller that already holds a factory can write the field without a provider; the
   * plain assignment needs viewModelFactory to be reachable from this package.
   */
  public static void injectViewModelFactory(ListVenueActivity instance,
      ListVenueViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
