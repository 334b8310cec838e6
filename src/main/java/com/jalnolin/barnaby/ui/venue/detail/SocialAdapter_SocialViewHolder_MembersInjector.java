/*
 * Injects a Filters object into a SocialAdapter.SocialViewHolder. injectMembers pulls one Filters
 * from the provider per call, and the static injectFilters assigns it to the holder's filters
 * field. Each holder therefore gets whatever the provider supplies when it is injected.
 */
package com.jalnolin.barnaby.ui.venue.detail;

import com.jalnolin.barnaby.models.Filters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialAdapter_SocialViewHolder_MembersInjector implements MembersInjector<SocialAdapter.SocialViewHolder> {
  private final Provider<Filters> filtersProvider;

  public SocialAdapter_SocialViewHolder_MembersInjector(Provider<Filters> filtersProvider) {
    this.filtersProvider = filtersProvider;
  }

  public static MembersInjector<SocialAdapter.SocialViewHolder> create(
      Provider<Filters> filtersProvider) {
    return new SocialAdapter_SocialViewHolder_MembersInjector(filtersProvider);
  }

  @Override
  public void injectMembers(SocialAdapter.SocialViewHolder instance) {
    injectFilters(instance, filtersProvider.get());
  }

  public static void injectFilters(SocialAdapter.SocialViewHolder instance, Filters filters) {
    instance.filters = filters;
  }
}
