/*
 * Fills the WebserviceRepository and ProfileManager fields of an AroundMeView through Dagger's
 * MembersInjector contract. The providers are stored at construction and are only asked for values
 * inside injectMembers, so each call pulls fresh results from them. The static inject methods set
 * a single field directly from a value the caller already holds.
 */
package com.jalnolin.barnaby.ui.custom.explorer;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AroundMeView_MembersInjector implements MembersInjector<AroundMeView> {
  private final Provider<WebserviceRepository> repositoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public AroundMeView_MembersInjector(Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  public static MembersInjector<AroundMeView> create(Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new AroundMeView_MembersInjector(repositoryProvider, profileManagerProvider);
  }

  @Override
  public void injectMembers(AroundMeView instance) {
    // Fields are assigned in order, so if profileManagerProvider.get() throws, repository has
    // already been set and profileManager keeps its prior value.
    instance.repository = repositoryProvider.get();
    instance.profileManager = profileManagerProvider.get();
  }

  public static void injectRepository(AroundMeView instance,
      WebserviceRepository repository) {
    instance.repository = repository;
  }

  public static void injectProfileManager(AroundMeView instance,
      ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }
}
