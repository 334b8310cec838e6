/*
 * Hands a WebserviceRepository straight to a StoryActivity, with no view-model factory in between.
 * injectMembers fetches the repository from its provider each time it runs, and the static
 * injectRepository writes it to the activity's repository field. That field stays unset until one
 * of the two has been called.
 */
package com.jalnolin.barnaby.ui.story;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryActivity_MembersInjector implements MembersInjector<StoryActivity> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public StoryActivity_MembersInjector(Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<StoryActivity> create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new StoryActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(StoryActivity instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(StoryActivity instance,
      WebserviceRepository repository) {
    instance.repository = repository;
  }
}
