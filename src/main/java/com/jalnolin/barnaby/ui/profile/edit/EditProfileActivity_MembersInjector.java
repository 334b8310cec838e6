/*
 * Puts an EditProfileViewModel.Factory into an EditProfileActivity's viewModelFactory field.
 * injectMembers asks the stored provider for a factory on every call and passes it to the static
 * setter, which callers can also use with a factory they already hold.
 */
package com.jalnolin.barnaby.ui.profile.edit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
  /**
   * Only stored here; get is not called until injectMembers runs.
   */
  private final Provider<EditProfileViewModel.Factory> viewModelFactoryProvider;

  public EditProfileActivity_MembersInjector(
      Provider<EditProfileViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditProfileActivity> create(
      Provider<EditProfileViewModel.Factory> viewModelFactoryProvider) {
    return new EditProfileActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EditProfileActivity instance,
      EditProfileViewModel.Factory viewModelFactory) {
    // Assigns the field directly, with no null check.
    instance.viewModelFactory = viewModelFactory;
  }
}
