/*
 * Creates FilterViewModel objects for Dagger from a profile manager provider and a webservice
 * repository provider. get goes through provideInstance, which reads each provider once per view
 * model. newFilterViewModel builds one from values already in hand.
 */
package com.jalnolin.barnaby.ui.home.filter;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterViewModel_Factory implements Factory<FilterViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public FilterViewModel_Factory(
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * No instance is kept, so two get calls yield two separate view models.
   */
  @Override
  public FilterViewModel get() {
    return provideInstance(profileManagerProvider, repositoryProvider);
  }

  public static FilterViewModel provideInstance(
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // The profile manager is requested before the repository; if its provider throws, the
    // repository provider is never asked.
    return new FilterViewModel(profileManagerProvider.get(), repositoryProvider.get());
  }

  public static FilterViewModel_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new FilterViewModel_Factory(profileManagerProvider, repositoryProvider);
  }

  public static FilterViewModel newFilterViewModel(
      ProfileManager profileManager, WebserviceRepository repository) {
    return new FilterViewModel(profileManager, repository);
  }
}
