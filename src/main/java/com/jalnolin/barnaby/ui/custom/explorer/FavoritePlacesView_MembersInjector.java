/*
 * Supplies the single WebserviceRepository field of a FavoritePlacesView in one of two ways:
 * injectMembers asks the stored provider for a value on every call, and injectRepository assigns a
 * value the caller passes in.
 */
package com.jalnolin.barnaby.ui.custom.explorer;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritePlacesView_MembersInjector implements MembersInjector<FavoritePlacesView> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public FavoritePlacesView_MembersInjector(Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FavoritePlacesView> create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new FavoritePlacesView_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FavoritePlacesView instance) {
    // With a null instance the provider is still called first, and only then does the assignment
    // fail with NullPointerException.
    instance.repository = repositoryProvider.get();
  }

  public static void injectRepository(FavoritePlacesView instance,
      WebserviceRepository repository) {
    instance.repository = repository;
  }
}
