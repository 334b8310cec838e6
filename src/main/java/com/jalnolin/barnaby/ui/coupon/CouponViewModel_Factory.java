/*
 * Builds CouponViewModel instances for Dagger from a single repository provider. get() goes
 * through provideInstance, which resolves the provider at call time and constructs a new view
 * model each time. newCouponViewModel() skips the provider and uses a repository the caller passes
 * in.
 */
package com.jalnolin.barnaby.ui.coupon;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponViewModel_Factory implements Factory<CouponViewModel> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public CouponViewModel_Factory(Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CouponViewModel get() {
    return provideInstance(repositoryProvider);
  }

  public static CouponViewModel provideInstance(Provider<WebserviceRepository> repositoryProvider) {
    return new CouponViewModel(repositoryProvider.get());
  }

  public static CouponViewModel_Factory create(Provider<WebserviceRepository> repositoryProvider) {
    return new CouponViewModel_Factory(repositoryProvider);
  }

  public static CouponViewModel newCouponViewModel(WebserviceRepository repository) {
    return new CouponViewModel(repository);
  }
}
