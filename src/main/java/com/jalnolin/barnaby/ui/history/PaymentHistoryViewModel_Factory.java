/*
 * Builds PaymentHistoryViewModel objects from a WebserviceRepository Provider. get() delegates to
 * provideInstance, which resolves the provider and calls the constructor, so each get() yields a
 * fresh view model.
 */
package com.jalnolin.barnaby.ui.history;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentHistoryViewModel_Factory implements Factory<PaymentHistoryViewModel> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public PaymentHistoryViewModel_Factory(Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PaymentHistoryViewModel get() {
    return provideInstance(repositoryProvider);
  }

  public static PaymentHistoryViewModel provideInstance(
      Provider<WebserviceRepository> repositoryProvider) {
    return new PaymentHistoryViewModel(repositoryProvider.get());
  }

  public static PaymentHistoryViewModel_Factory create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new PaymentHistoryViewModel_Factory(repositoryProvider);
  }

  /**
   * Skips providers entirely for callers that already hold a repository, giving the same result as
   * provideInstance would with that repository.
   */
  public static PaymentHistoryViewModel newPaymentHistoryViewModel(
      WebserviceRepository repository) {
    return new PaymentHistoryViewModel(repository);
  }
}
