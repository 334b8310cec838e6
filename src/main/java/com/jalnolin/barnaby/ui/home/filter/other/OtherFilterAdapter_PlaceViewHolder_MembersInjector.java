/*
 * Sets the profileManager field of an OtherFilterAdapter.PlaceViewHolder from one Dagger provider
 * given to the constructor or to create. Each injectMembers call pulls one value from that
 * provider and passes it to the static injectProfileManager. That setter writes the field
 * directly, so the field cannot be private.
 */
package com.jalnolin.barnaby.ui.home.filter.other;

import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherFilterAdapter_PlaceViewHolder_MembersInjector implements MembersInjector<OtherFilterAdapter.PlaceViewHolder> {
  private final Provider<ProfileManager> profileManagerProvider;

  public OtherFilterAdapter_PlaceViewHolder_MembersInjector(
      Provider<ProfileManager> profileManagerProvider) {
    this.profileManagerProvider = profileManagerProvider;
  }

  public static MembersInjector<OtherFilterAdapter.PlaceViewHolder> create(
      Provider<ProfileManager> profileManagerProvider) {
    return new OtherFilterAdapter_PlaceViewHolder_MembersInjector(profileManagerProvider);
  }

  @Override
  public void injectMembers(OtherFilterAdapter.PlaceViewHolder instance) {
    injectProfileManager(instance, profileManagerProvider.get());
  }

  /**
   * Usable on its own to put an existing ProfileManager into a holder.
   */
  public static void injectProfileManager(OtherFilterAdapter.PlaceViewHolder instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }
}
