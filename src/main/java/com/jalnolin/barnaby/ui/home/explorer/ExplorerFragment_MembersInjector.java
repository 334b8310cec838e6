/*
 * Sets an ExplorerFragment's view-model factory and Filters fields from two Dagger providers. The
 * providers are stored once, through create or the constructor. Each time injectMembers runs, it
 * reads one value from each provider and passes it to a static setter; the setters can also be
 * called directly with values the caller already has.
 */
package com.jalnolin.barnaby.ui.home.explorer;

import com.jalnolin.barnaby.models.Filters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExplorerFragment_MembersInjector implements MembersInjector<ExplorerFragment> {
  private final Provider<ExplorerViewModel.Factory> viewModelFactoryProvider;

  private final Provider<Filters> filtersProvider;

  public ExplorerFragment_MembersInjector(
      Provider<ExplorerViewModel.Factory> viewModelFactoryProvider,
      Provider<Filters> filtersProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.filtersProvider = filtersProvider;
  }

  public static MembersInjector<ExplorerFragment> create(
      Provider<ExplorerViewModel.Factory> viewModelFactoryProvider,
      Provider<Filters> filtersProvider) {
    return new ExplorerFragment_MembersInjector(viewModelFactoryProvider, filtersProvider);
  }

  @Override
  public void injectMembers(ExplorerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFilters(instance, filtersProvider.get());
  }

  /**
   * Writes the field directly with no null check, so ExplorerFragment must keep viewModelFactory
   * non-private and in this package.
   */
  public static void injectViewModelFactory(
      ExplorerFragment instance, ExplorerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFilters(ExplorerFragment instance, Filters filters) {
    instance.filters = filters;
  }
}
