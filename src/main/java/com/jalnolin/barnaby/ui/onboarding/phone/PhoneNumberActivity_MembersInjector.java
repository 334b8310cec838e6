/*
 * Injects a PhoneViewModel.Factory into an existing PhoneNumberActivity through Dagger's
 * MembersInjector. injectMembers takes one factory from the provider and passes it to the static
 * injectViewModelFactory, which writes the activity's field directly.
 */
package com.jalnolin.barnaby.ui.onboarding.phone;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumberActivity_MembersInjector implements MembersInjector<PhoneNumberActivity> {
  private final Provider<PhoneViewModel.Factory> viewModelFactoryProvider;

  public PhoneNumberActivity_MembersInjector(
      Provider<PhoneViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PhoneNumberActivity> create(
      Provider<PhoneViewModel.Factory> viewModelFactoryProvider) {
    return new PhoneNumberActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PhoneNumberActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PhoneNumberActivity instance,
      PhoneViewModel.Factory viewModelFactory) {
    // This replaces any factory the activity already holds, so injecting twice leaves the activity
    // with the second one.
    instance.viewModelFactory = viewModelFactory;
  }
}
