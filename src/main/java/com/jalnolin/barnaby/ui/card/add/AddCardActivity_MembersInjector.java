/*
 * Sets an AddCardActivity's viewModelFactory field for Dagger. injectMembers asks the provider for
 * a factory on every call and passes it to the static setter, which callers can also use directly
 * with a factory they already hold.
 */
package com.jalnolin.barnaby.ui.card.add;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCardActivity_MembersInjector implements MembersInjector<AddCardActivity> {
  private final Provider<AddCardViewModel.Factory> viewModelFactoryProvider;

  public AddCardActivity_MembersInjector(Provider<AddCardViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddCardActivity> create(Provider<AddCardViewModel.Factory> viewModelFactoryProvider) {
    return new AddCardActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddCardActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AddCardActivity instance,
      AddCardViewModel.Factory viewModelFactory) {
    // The field is written directly from this class, so viewModelFactory must stay visible within
    // the package.
    instance.viewModelFactory = viewModelFactory;
  }
}
