/*
 * Supplies a ProfileManager to each AmbianceFilterAdapter.PlaceViewHolder. The provider given to
 * create or the constructor is kept. Every injectMembers call takes one value from it and writes
 * that value into the holder's profileManager field.
 */
package com.jalnolin.barnaby.ui.home.filter.ambiance;

import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmbianceFilterAdapter_PlaceViewHolder_MembersInjector
    implements MembersInjector<AmbianceFilterAdapter.PlaceViewHolder> {
  private final Provider<ProfileManager> profileManagerProvider;

  public AmbianceFilterAdapter_PlaceViewHolder_MembersInjector(
      Provider<ProfileManager> profileManagerProvider) {
    this.profileManagerProvider = profileManagerProvider;
  }

  public static MembersInjector<AmbianceFilterAdapter.PlaceViewHolder> create(
      Provider<ProfileManager> profileManagerProvider) {
    return new AmbianceFilterAdapter_PlaceViewHolder_MembersInjector(profileManagerProvider);
  }

  /**
   * Different holders share a manager only if the provider returns the same object each time.
   */
  @Override
  public void injectMembers(AmbianceFilterAdapter.PlaceViewHolder instance) {
    injectProfileManager(instance, profileManagerProvider.get());
  }

  /**
   * Writes the field with no null check, so a null manager is stored as is.
   */
  public static void injectProfileManager(
      AmbianceFilterAdapter.PlaceViewHolder instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }
}
