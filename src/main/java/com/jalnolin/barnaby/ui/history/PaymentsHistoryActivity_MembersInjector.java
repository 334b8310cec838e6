/*
 * Gives a PaymentsHistoryActivity its viewModelFactory field, a PaymentHistoryViewModel.Factory
 * taken from the Provider passed to the constructor or to create().
 */
package com.jalnolin.barnaby.ui.history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentsHistoryActivity_MembersInjector implements MembersInjector<PaymentsHistoryActivity> {
  private final Provider<PaymentHistoryViewModel.Factory> viewModelFactoryProvider;

  public PaymentsHistoryActivity_MembersInjector(
      Provider<PaymentHistoryViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PaymentsHistoryActivity> create(
      Provider<PaymentHistoryViewModel.Factory> viewModelFactoryProvider) {
    return new PaymentsHistoryActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentsHistoryActivity instance) {
    // The provider is consulted at injection time rather than at construction, so the factory
    // reflects the provider's state when injectMembers runs; a null instance throws
    // NullPointerException at the field write.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PaymentsHistoryActivity instance,
      PaymentHistoryViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
