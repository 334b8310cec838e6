/*
 * Produces the CouponViewModel.Factory from one dependency, a WebserviceRepository taken from its
 * provider. get() passes the stored module and provider to provideInstance. provideInstance
 * resolves the repository and calls the module's providesCouponViewModelFactory. The result is
 * checked for null, which throws a NullPointerException with a fixed message.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.ui.coupon.CouponViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesCouponViewModelFactoryFactory implements Factory<CouponViewModel.Factory> {
  private final ViewModelFactoryModule module;

  /**
   * Held as a Provider and resolved on each get(), so every Factory request asks the provider for
   * a repository again.
   */
  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesCouponViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CouponViewModel.Factory get() {
    return provideInstance(module, repositoryProvider);
  }

  public static CouponViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<WebserviceRepository> repositoryProvider) {
    return proxyProvidesCouponViewModelFactory(module, repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesCouponViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider) {
    return new ViewModelFactoryModule_ProvidesCouponViewModelFactoryFactory(module, repositoryProvider);
  }

  /**
   * Static and free of providers, so a caller that already holds a repository can get the Factory
   * with the same null check.
   */
  public static CouponViewModel.Factory proxyProvidesCouponViewModelFactory(
      ViewModelFactoryModule instance, WebserviceRepository repository) {
    return Preconditions.checkNotNull(
        instance.providesCouponViewModelFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
