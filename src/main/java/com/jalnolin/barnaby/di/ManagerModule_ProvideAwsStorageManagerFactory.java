/*
 * Supplies an AwsStorageManager by resolving a ProfileManager and a Context from their providers
 * and passing both to ManagerModule.provideAwsStorageManager. get delegates to the static
 * provideInstance, which reads the providers on every call, so no instance is cached in this
 * class. The static proxy rejects a null result from the module method.
 */
package com.jalnolin.barnaby.di;

import android.content.Context;

import com.jalnolin.barnaby.api.AwsStorageManager;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideAwsStorageManagerFactory implements Factory<AwsStorageManager> {
  private final ManagerModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Context> contextProvider;

  public ManagerModule_ProvideAwsStorageManagerFactory(ManagerModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AwsStorageManager get() {
    return provideInstance(module, profileManagerProvider, contextProvider);
  }

  public static AwsStorageManager provideInstance(ManagerModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<Context> contextProvider) {
    // The providers are read in argument order, profile manager first, then context.
    return proxyProvideAwsStorageManager(module, profileManagerProvider.get(), contextProvider.get());
  }

  public static ManagerModule_ProvideAwsStorageManagerFactory create(ManagerModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<Context> contextProvider) {
    // Only stores the module and providers; nothing is resolved until get is called.
    return new ManagerModule_ProvideAwsStorageManagerFactory(module, profileManagerProvider, contextProvider);
  }

  public static AwsStorageManager proxyProvideAwsStorageManager(ManagerModule instance,
      ProfileManager profileManager, Context context) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.provideAwsStorageManager(profileManager, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
