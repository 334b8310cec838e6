/*
 * Fills the profileManager and filters fields of a BudgetFragment from two Dagger providers kept
 * since construction. injectMembers takes one value from each provider and hands it to a static
 * setter that writes the field directly. The static setters also let a caller inject values it
 * already holds, with no provider involved.
 */
package com.jalnolin.barnaby.ui.home.filter.budget;

import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.models.Filters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BudgetFragment_MembersInjector implements MembersInjector<BudgetFragment> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Filters> filtersProvider;

  public BudgetFragment_MembersInjector(
      Provider<ProfileManager> profileManagerProvider,
      Provider<Filters> filtersProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.filtersProvider = filtersProvider;
  }

  public static MembersInjector<BudgetFragment> create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<Filters> filtersProvider) {
    return new BudgetFragment_MembersInjector(profileManagerProvider, filtersProvider);
  }

  @Override
  public void injectMembers(BudgetFragment instance) {
    // The profile manager is fetched and assigned before filters. Each call asks the providers
    // again, so injecting twice overwrites both fields.
    injectProfileManager(instance, profileManagerProvider.get());
    injectFilters(instance, filtersProvider.get());
  }

  public static void injectProfileManager(BudgetFragment instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  /**
   * Assigns without a null check, so a null from the provider or caller lands in the field as is.
   */
  public static void injectFilters(BudgetFragment instance, Filters filters) {
    instance.filters = filters;
  }
}
