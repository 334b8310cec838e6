/*
 * Fills a BarnabyCardView's profileManager and repository fields from two Providers captured by
 * the constructor or by create(). injectMembers pulls one value from each provider and hands it to
 * the matching static setter, which callers that already hold a value can also use directly.
 */
package com.jalnolin.barnaby.ui.custom.profile;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarnabyCardView_MembersInjector implements MembersInjector<BarnabyCardView> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public BarnabyCardView_MembersInjector(Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<BarnabyCardView> create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new BarnabyCardView_MembersInjector(profileManagerProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(BarnabyCardView instance) {
    // ProfileManager is resolved and assigned first, so if the repository provider then throws,
    // the view is left with profileManager set and repository unchanged.
    injectProfileManager(instance, profileManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectProfileManager(BarnabyCardView instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectRepository(BarnabyCardView instance, WebserviceRepository repository) {
    instance.repository = repository;
  }
}
