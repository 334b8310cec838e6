/*
 * Sets a PlaceView's filters field for Dagger. injectMembers asks the provider for a Filters
 * instance on every call and assigns it through injectFilters, which can also be called directly
 * with an instance already in hand.
 */
package com.jalnolin.barnaby.ui.custom;

import com.jalnolin.barnaby.models.Filters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaceView_MembersInjector implements MembersInjector<PlaceView> {
  private final Provider<Filters> filtersProvider;

  public PlaceView_MembersInjector(Provider<Filters> filtersProvider) {
    this.filtersProvider = filtersProvider;
  }

  public static MembersInjector<PlaceView> create(Provider<Filters> filtersProvider) {
    return new PlaceView_MembersInjector(filtersProvider);
  }

  @Override
  public void injectMembers(PlaceView instance) {
    injectFilters(instance, filtersProvider.get());
  }

  public static void injectFilters(PlaceView instance, Filters filters) {
    instance.filters = filters;
  }
}
