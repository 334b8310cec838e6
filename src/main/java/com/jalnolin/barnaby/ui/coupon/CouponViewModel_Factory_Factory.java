package com.jalnolin.barnaby.ui.coupon;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies CouponViewModel.Factory objects for Dagger. Each get() resolves the repository provider
 * once and passes the result into a newly constructed Factory, so repeated calls give separate
 * Factory objects. newFactory() builds one from a repository already in hand, and create() wraps a
 * provider in this class.
 */
public final class CouponViewModel_Factory_Factory implements Factory<CouponViewModel.Factory> {
  private final Provider<WebserviceRepository> webserviceRepositoryProvider;

  public CouponViewModel_Factory_Factory(Provider<WebserviceRepository> webserviceRepositoryProvider) {
    this.webserviceRepositoryProvider = webserviceRepositoryProvider;
  }

  @Override
  public CouponViewModel.Factory get() {
    return provideInstance(webserviceRepositoryProvider);
  }

  public static CouponViewModel.Factory provideInstance(
      Provider<WebserviceRepository> webserviceRepositoryProvider) {
    // The provider is called at the moment each Factory is made, not when this class is created.
    return new CouponViewModel.Factory(webserviceRepositoryProvider.get());
  }

  public static CouponViewModel_Factory_Factory create(
      Provider<WebserviceRepository> webserviceRepositoryProvider) {
    return new CouponViewModel_Factory_Factory(webserviceRepositoryProvider);
  }

  public static CouponViewModel.Factory newFactory(WebserviceRepository webserviceRepository) {
    return new CouponViewModel.Factory(webserviceRepository);
  }
}
