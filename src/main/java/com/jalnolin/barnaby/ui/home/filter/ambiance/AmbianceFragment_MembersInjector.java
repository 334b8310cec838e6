/*
 * Gives an AmbianceFragment its ProfileManager and Filters from two Dagger providers.
 * injectMembers fetches the manager first and the filters second. It assigns them through static
 * setters that can also be called directly with ready values.
 */
package com.jalnolin.barnaby.ui.home.filter.ambiance;

import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.models.Filters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmbianceFragment_MembersInjector implements MembersInjector<AmbianceFragment> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Filters> filtersProvider;

  public AmbianceFragment_MembersInjector(
      Provider<ProfileManager> profileManagerProvider,
      Provider<Filters> filtersProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.filtersProvider = filtersProvider;
  }

  public static MembersInjector<AmbianceFragment> create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<Filters> filtersProvider) {
    return new AmbianceFragment_MembersInjector(profileManagerProvider, filtersProvider);
  }

  /**
   * Filters arrives here as it does for ExplorerFragment. Both fragments see the same Filters
   * object only if its provider hands out a shared one.
   */
  @Override
  public void injectMembers(AmbianceFragment instance) {
    injectProfileManager(instance, profileManagerProvider.get());
    injectFilters(instance, filtersProvider.get());
  }

  public static void injectProfileManager(AmbianceFragment instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  /**
   * Direct field assignment requires AmbianceFragment to leave filters non-private in this
   * package.
   */
  public static void injectFilters(AmbianceFragment instance, Filters filters) {
    instance.filters = filters;
  }
}
