/*
 * Builds a Filters object for injection: get() asks the Context provider for a Context on each
 * call and hands it to the module's provideFilters. The module's result is checked for null before
 * it is returned. This class stores no Filters, so repeated get() calls repeat the whole lookup.
 */
package com.jalnolin.barnaby.di;

import android.content.Context;

import com.jalnolin.barnaby.models.Filters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideFiltersFactory implements Factory<Filters> {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  public ManagerModule_ProvideFiltersFactory(ManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Filters get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * Static so callers holding only the module and provider can build a Filters without creating a
   * factory object.
   */
  public static Filters provideInstance(ManagerModule module, Provider<Context> contextProvider) {
    return proxyProvideFilters(module, contextProvider.get());
  }

  public static ManagerModule_ProvideFiltersFactory create(ManagerModule module,
      Provider<Context> contextProvider) {
    return new ManagerModule_ProvideFiltersFactory(module, contextProvider);
  }

  public static Filters proxyProvideFilters(ManagerModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideFilters(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
