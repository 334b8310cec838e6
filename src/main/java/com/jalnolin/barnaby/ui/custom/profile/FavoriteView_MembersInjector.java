/*
 * Sets a FavoriteView's profileManager and repository fields, drawing each value from its own
 * Provider stored by the constructor or by create(). The static inject methods write the fields
 * directly, so those fields must stay non-private and visible within this package.
 */
package com.jalnolin.barnaby.ui.custom.profile;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteView_MembersInjector implements MembersInjector<FavoriteView> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public FavoriteView_MembersInjector(Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FavoriteView> create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new FavoriteView_MembersInjector(profileManagerProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(FavoriteView instance) {
    // Order matters on failure: a throw from the second provider leaves profileManager already
    // assigned on the view.
    injectProfileManager(instance, profileManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * A null instance fails here with a NullPointerException on the field write, while a null
   * profileManager is stored as given.
   */
  public static void injectProfileManager(FavoriteView instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectRepository(FavoriteView instance, WebserviceRepository repository) {
    instance.repository = repository;
  }
}
