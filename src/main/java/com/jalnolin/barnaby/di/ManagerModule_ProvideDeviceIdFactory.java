/*
 * Supplies a device-ID String by taking a Context from the stored provider and passing it to the
 * module's provideDeviceId method. get() goes through provideInstance to proxyProvideDeviceId, so
 * each call looks up the Context again and calls the module method again; this class keeps no
 * cached result.
 */
package com.jalnolin.barnaby.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideDeviceIdFactory implements Factory<String> {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  public ManagerModule_ProvideDeviceIdFactory(ManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(ManagerModule module, Provider<Context> contextProvider) {
    return proxyProvideDeviceId(module, contextProvider.get());
  }

  public static ManagerModule_ProvideDeviceIdFactory create(ManagerModule module,
      Provider<Context> contextProvider) {
    return new ManagerModule_ProvideDeviceIdFactory(module, contextProvider);
  }

  /**
   * A null from the module throws a NullPointerException with this message, so a null device ID
   * fails here and never reaches the code that injects it.
   */
  public static String proxyProvideDeviceId(ManagerModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideDeviceId(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
