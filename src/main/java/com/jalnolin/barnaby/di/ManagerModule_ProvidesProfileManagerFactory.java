/*
 * Returns the module's ProfileManager through a chain of plain delegation with no provider
 * arguments. Every get() calls providesProfileManager again, and a null result throws a
 * NullPointerException.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvidesProfileManagerFactory implements Factory<ProfileManager> {
  private final ManagerModule module;

  public ManagerModule_ProvidesProfileManagerFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public ProfileManager get() {
    return provideInstance(module);
  }

  public static ProfileManager provideInstance(ManagerModule module) {
    return proxyProvidesProfileManager(module);
  }

  public static ManagerModule_ProvidesProfileManagerFactory create(ManagerModule module) {
    return new ManagerModule_ProvidesProfileManagerFactory(module);
  }

  /**
   * Whether callers share one ProfileManager depends on the module method, not on this class.
   */
  public static ProfileManager proxyProvidesProfileManager(ManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.providesProfileManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
