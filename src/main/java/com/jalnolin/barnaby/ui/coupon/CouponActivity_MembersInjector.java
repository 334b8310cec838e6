/*
 * Sets a CouponActivity's viewModelFactory field for Dagger. injectMembers takes a factory from
 * the provider on every call and hands it to the static setter, which can also be called directly
 * with a factory already in hand.
 */
package com.jalnolin.barnaby.ui.coupon;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponActivity_MembersInjector implements MembersInjector<CouponActivity> {
  private final Provider<CouponViewModel.Factory> viewModelFactoryProvider;

  public CouponActivity_MembersInjector(Provider<CouponViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CouponActivity> create(Provider<CouponViewModel.Factory> viewModelFactoryProvider) {
    return new CouponActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CouponActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CouponActivity instance,
      CouponViewModel.Factory viewModelFactory) {
    // The field is assigned directly from this class, so it must stay visible within the package.
    instance.viewModelFactory = viewModelFactory;
  }
}
