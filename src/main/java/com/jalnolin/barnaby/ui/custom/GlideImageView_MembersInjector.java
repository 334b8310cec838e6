/*
 * Fills GlideImageView's two injected fields for Dagger. injectMembers resolves the profile
 * manager provider and then the AWS storage manager provider, and assigns each result through its
 * own static setter. The setters write the fields directly, so both fields must stay visible
 * within the package. The setters can also be called on their own with instances already in hand.
 */
package com.jalnolin.barnaby.ui.custom;

import com.jalnolin.barnaby.api.AwsStorageManager;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GlideImageView_MembersInjector implements MembersInjector<GlideImageView> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AwsStorageManager> awsStorageManagerProvider;

  public GlideImageView_MembersInjector(Provider<ProfileManager> profileManagerProvider,
      Provider<AwsStorageManager> awsStorageManagerProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.awsStorageManagerProvider = awsStorageManagerProvider;
  }

  public static MembersInjector<GlideImageView> create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<AwsStorageManager> awsStorageManagerProvider) {
    return new GlideImageView_MembersInjector(profileManagerProvider, awsStorageManagerProvider);
  }

  @Override
  public void injectMembers(GlideImageView instance) {
    // Profile manager first, so its provider is resolved before the storage manager's.
    injectProfileManager(instance, profileManagerProvider.get());
    injectAwsStorageManager(instance, awsStorageManagerProvider.get());
  }

  public static void injectProfileManager(GlideImageView instance,
      ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectAwsStorageManager(GlideImageView instance,
      AwsStorageManager awsStorageManager) {
    instance.awsStorageManager = awsStorageManager;
  }
}
