/*
 * Sets a SearchActivity's viewModelFactory field from a Dagger provider of
 * SearchViewModel.Factory. Each injectMembers call takes one factory from the provider and passes
 * it to a static setter that writes the field directly.
 */
package com.jalnolin.barnaby.ui.home.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchViewModel.Factory> viewModelFactoryProvider;

  public SearchActivity_MembersInjector(
      Provider<SearchViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchViewModel.Factory> viewModelFactoryProvider) {
    return new SearchActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Lets a caller place an existing factory into the activity without a provider.
   */
  public static void injectViewModelFactory(SearchActivity instance,
      SearchViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
