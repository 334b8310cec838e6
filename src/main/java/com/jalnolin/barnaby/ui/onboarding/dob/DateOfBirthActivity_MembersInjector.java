/*
 * Sets the DobViewModel.Factory field of a DateOfBirthActivity for Dagger. injectMembers takes one
 * factory from the stored provider per call and hands it to the static injectViewModelFactory,
 * which assigns the field directly; that static method can also be called alone with a factory in
 * hand.
 */
package com.jalnolin.barnaby.ui.onboarding.dob;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DateOfBirthActivity_MembersInjector implements MembersInjector<DateOfBirthActivity> {
  private final Provider<DobViewModel.Factory> viewModelFactoryProvider;

  public DateOfBirthActivity_MembersInjector(
      Provider<DobViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DateOfBirthActivity> create(
      Provider<DobViewModel.Factory> viewModelFactoryProvider) {
    return new DateOfBirthActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DateOfBirthActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DateOfBirthActivity instance,
      DobViewModel.Factory viewModelFactory) {
    // Direct assignment needs the field to be accessible from this package; any earlier value is
    // overwritten.
    instance.viewModelFactory = viewModelFactory;
  }
}
