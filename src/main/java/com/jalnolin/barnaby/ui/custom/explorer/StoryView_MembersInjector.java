/*
 * Hands a StoryView its ProfileManager and Filters. Both providers are held from construction and
 * read only inside injectMembers, profileManager first, so the view receives whatever instances
 * those providers return at injection time. injectProfileManager and injectFilters each write one
 * field.
 */
package com.jalnolin.barnaby.ui.custom.explorer;

import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.models.Filters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryView_MembersInjector implements MembersInjector<StoryView> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Filters> filtersProvider;

  public StoryView_MembersInjector(Provider<ProfileManager> profileManagerProvider,
      Provider<Filters> filtersProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.filtersProvider = filtersProvider;
  }

  public static MembersInjector<StoryView> create(Provider<ProfileManager> profileManagerProvider,
      Provider<Filters> filtersProvider) {
    return new StoryView_MembersInjector(profileManagerProvider, filtersProvider);
  }

  @Override
  public void injectMembers(StoryView instance) {
    instance.profileManager = profileManagerProvider.get();
    // If filtersProvider.get() throws, profileManager stays set from the line above while filters
    // is left unchanged.
    instance.filters = filtersProvider.get();
  }

  public static void injectProfileManager(StoryView instance,
      ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectFilters(StoryView instance, Filters filters) {
    instance.filters = filters;
  }
}
