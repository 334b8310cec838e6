/*
 * Produces FilterViewModel.Factory objects rather than view models, from the same two providers
 * FilterViewModel needs: profile manager and webservice repository. create stores the providers.
 * Each get call passes through provideInstance and builds a fresh Factory from one value of each,
 * and newFactory does this from plain arguments.
 */
package com.jalnolin.barnaby.ui.home.filter;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterViewModel_Factory_Factory implements Factory<FilterViewModel.Factory> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public FilterViewModel_Factory_Factory(
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Builds a new Factory per call, matching the type FilterActivity's viewModelFactory field
   * receives.
   */
  @Override
  public FilterViewModel.Factory get() {
    return provideInstance(profileManagerProvider, repositoryProvider);
  }

  public static FilterViewModel.Factory provideInstance(
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new FilterViewModel.Factory(profileManagerProvider.get(), repositoryProvider.get());
  }

  public static FilterViewModel_Factory_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new FilterViewModel_Factory_Factory(profileManagerProvider, repositoryProvider);
  }

  /**
   * Bypasses the providers, for callers that already hold a profile manager and a repository.
   */
  public static FilterViewModel.Factory newFactory(
      ProfileManager profileManager, WebserviceRepository repository) {
    return new FilterViewModel.Factory(profileManager, repository);
  }
}
