/*
 * Injects a SelectionView with a WebserviceRepository and a ProfileManager. Each time
 * injectMembers runs, it reads both stored providers in a fixed order, repository first. The two
 * static methods let a caller set either field alone without touching the other.
 */
package com.jalnolin.barnaby.ui.custom.explorer;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectionView_MembersInjector implements MembersInjector<SelectionView> {
  private final Provider<WebserviceRepository> repositoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public SelectionView_MembersInjector(Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  public static MembersInjector<SelectionView> create(
      Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // create and the public constructor do the same thing, and neither calls get(), so a provider
    // that cannot yet produce a value does not fail here.
    return new SelectionView_MembersInjector(repositoryProvider, profileManagerProvider);
  }

  @Override
  public void injectMembers(SelectionView instance) {
    instance.repository = repositoryProvider.get();
    instance.profileManager = profileManagerProvider.get();
  }

  public static void injectRepository(SelectionView instance,
      WebserviceRepository repository) {
    instance.repository = repository;
  }

  public static void injectProfileManager(SelectionView instance,
      ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }
}
