/*
 * Gives a RecentlySeenView its WebserviceRepository with the same pattern as the other
 * single-field injectors in this package: a stored provider that is read on injectMembers, plus a
 * static setter.
 */
package com.jalnolin.barnaby.ui.custom.explorer;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentlySeenView_MembersInjector implements MembersInjector<RecentlySeenView> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public RecentlySeenView_MembersInjector(Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<RecentlySeenView> create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new RecentlySeenView_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(RecentlySeenView instance) {
    instance.repository = repositoryProvider.get();
  }

  public static void injectRepository(RecentlySeenView instance,
      WebserviceRepository repository) {
    // Overwrites any value already in the field, and since no provider is involved, the given
    // repository is stored as is, even when it is null.
    instance.repository = repository;
  }
}
