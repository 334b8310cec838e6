/*
 * Gives a ProfileFragment its viewModelFactory field, taken from a Dagger provider of
 * ProfileViewModel.Factory. injectMembers fetches one factory per call and passes it to the static
 * injectViewModelFactory, which assigns the field directly.
 */
package com.jalnolin.barnaby.ui.home.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfileViewModel.Factory> viewModelFactoryProvider;

  public ProfileFragment_MembersInjector(
      Provider<ProfileViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfileViewModel.Factory> viewModelFactoryProvider) {
    return new ProfileFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Can be called alone to place a prepared factory into the fragment with no provider.
   */
  public static void injectViewModelFactory(ProfileFragment instance,
      ProfileViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
