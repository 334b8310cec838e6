/*
 * Produces PaymentHistoryViewModel.Factory objects, each wrapping a WebserviceRepository taken
 * from the stored Provider at the moment get() runs. The result is what
 * PaymentsHistoryActivity_MembersInjector, below, writes into the activity's viewModelFactory
 * field, so the chain runs from repository provider to this class to the activity.
 */
package com.jalnolin.barnaby.ui.history;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentHistoryViewModel_Factory_Factory implements Factory<PaymentHistoryViewModel.Factory> {
  private final Provider<WebserviceRepository> webserviceRepositoryProvider;

  public PaymentHistoryViewModel_Factory_Factory(
      Provider<WebserviceRepository> webserviceRepositoryProvider) {
    this.webserviceRepositoryProvider = webserviceRepositoryProvider;
  }

  @Override
  public PaymentHistoryViewModel.Factory get() {
    return provideInstance(webserviceRepositoryProvider);
  }

  public static PaymentHistoryViewModel.Factory provideInstance(
      Provider<WebserviceRepository> webserviceRepositoryProvider) {
    // A new Factory is constructed on every call and nothing here caches it, so any
    // single-instance behaviour has to come from how this class is bound.
    return new PaymentHistoryViewModel.Factory(webserviceRepositoryProvider.get());
  }

  public static PaymentHistoryViewModel_Factory_Factory create(
      Provider<WebserviceRepository> webserviceRepositoryProvider) {
    return new PaymentHistoryViewModel_Factory_Factory(webserviceRepositoryProvider);
  }

  public static PaymentHistoryViewModel.Factory newFactory(WebserviceRepository webserviceRepository) {
    return new PaymentHistoryViewModel.Factory(webserviceRepository);
  }
}
