/*
 * Injects an OtherFragment's profileManager and filters fields from two Dagger providers. create
 * and the constructor only store the providers; nothing is fetched until injectMembers runs.
 * injectMembers then reads the profile manager provider, then the filters provider, and routes
 * each value through a static setter that assigns the matching field.
 */
package com.jalnolin.barnaby.ui.home.filter.other;

import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.models.Filters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherFragment_MembersInjector implements MembersInjector<OtherFragment> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Filters> filtersProvider;

  public OtherFragment_MembersInjector(
      Provider<ProfileManager> profileManagerProvider,
      Provider<Filters> filtersProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.filtersProvider = filtersProvider;
  }

  public static MembersInjector<OtherFragment> create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<Filters> filtersProvider) {
    return new OtherFragment_MembersInjector(profileManagerProvider, filtersProvider);
  }

  @Override
  public void injectMembers(OtherFragment instance) {
    injectProfileManager(instance, profileManagerProvider.get());
    // Runs after the profile manager is set, so a failure in the filters provider leaves the
    // fragment with profileManager set and filters untouched.
    injectFilters(instance, filtersProvider.get());
  }

  public static void injectProfileManager(OtherFragment instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectFilters(OtherFragment instance, Filters filters) {
    instance.filters = filters;
  }
}
