/*
 * Hands out a Stripe client built by the module's provideStripe from a Context that the provider
 * returns on each get(). A null result is turned into a NullPointerException with a fixed message.
 * Nothing is memoised here, so whether callers share one Stripe depends on the module or on the
 * provider wrapped around this factory.
 */
package com.jalnolin.barnaby.di;

import android.content.Context;

import com.stripe.android.Stripe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideStripeFactory implements Factory<Stripe> {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  public ManagerModule_ProvideStripeFactory(ManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Stripe get() {
    return provideInstance(module, contextProvider);
  }

  public static Stripe provideInstance(ManagerModule module, Provider<Context> contextProvider) {
    return proxyProvideStripe(module, contextProvider.get());
  }

  public static ManagerModule_ProvideStripeFactory create(ManagerModule module,
      Provider<Context> contextProvider) {
    return new ManagerModule_ProvideStripeFactory(module, contextProvider);
  }

  /**
   * Takes a ready Context rather than a Provider, so a caller can skip the lookup and still get
   * the null check.
   */
  public static Stripe proxyProvideStripe(ManagerModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideStripe(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
